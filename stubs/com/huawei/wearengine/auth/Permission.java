// Stand-in for the Huawei Wear Engine SDK: a permission the phone app asks the user for.
package com.huawei.wearengine.auth;

public class Permission {

    public static final Permission DEVICE_MANAGER = new Permission("device_manager");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
