/*
 * Stand-in for the AMap cloud SDK's CloudResult: the answer of a cloud search. The app reads
 * nothing from it.
 */
package com.amap.api.cloud.search;

public class CloudResult {
}
