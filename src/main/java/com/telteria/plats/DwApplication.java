package com.telteria.plats;

import android.app.Application;

/**
 * 联合SDK的Application基类, 游戏的Application继承它
 */
public class DwApplication extends Application {
}
