/*
 * Stand-in for Baidu Frontia's FrontiaApplication (a push service SDK that can't be had here): the
 * application base class; the stand-in push service needs no start-up of its own.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
