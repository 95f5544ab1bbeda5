/*
 * Holds the one ImageDownloader that getInstance returns, built when this class is first loaded.
 */
package com.pelnetia.tsc.util;

class DownloaderHolder {
    static ImageDownloader INSTANCE = new ImageDownloader();
}
