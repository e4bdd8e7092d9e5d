/*
 * Holds one instance, created eagerly for the whole process, and through it one AppConfigModel,
 * which SideMenuActivity fills with the odd-row bar colour each time it is created.
 */
package com.seltetix.create.app.v2;

import com.seltetix.create.app.v2.model.AppConfigModel;

public class GlobalSingleton {
    private static final GlobalSingleton instance = new GlobalSingleton();
    private final AppConfigModel appConfigModel = new AppConfigModel();

    public static GlobalSingleton getInstance() {
        return instance;
    }

    public AppConfigModel getAppConfigModel() {
        return appConfigModel;
    }
}
