/*
 * Holds the single ShareLoginManager instance, created when this class first loads.
 */
package com.pelnetia.tsc.util;

class ShareLoginManagerHolder {
    // LazyHolder模式，ShareLoginManager 单一实例的静态对象
    static ShareLoginManager INSTANCE = new ShareLoginManager();
}
