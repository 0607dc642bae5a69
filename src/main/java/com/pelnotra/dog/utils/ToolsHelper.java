/*
 * Forwards one call to getCountUser on the user data manager singleton.
 */
package com.pelnotra.dog.utils;

import com.pelnotra.dog.domain.manager.UserDataManager;

public class ToolsHelper {

    public static void countUnmigrationUser(){
        UserDataManager.INSTANCE.getCountUser();
    }
}
