/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Values that cross the wire and that the app compares against its own R.string entries.
 * The app's resource generator gives such a string its own name as value (R.string.on = "on",
 * R.string.has_binding_shop = "has_binding_shop"); change these if those values change.
 */
package com.weltelin.stub.server;

public final class Wire {
    /** Homepage.bindingShopFlag when the user is bound to a shop. */
    public static final String HAS_BINDING_SHOP = "has_binding_shop";
    /** Homepage.arrearsFlag when depot fees are owed. */
    public static final String DEPOT_FEE_HAS_ARREARS = "depot_free_hasArrears";
    /** Homepage.activityFlag when there are activities to show. */
    public static final String HOME_HAS_ACTIVITY = "home_has_activity";
    /** Homepage.homePageMiddleComponentsState, MsgOut.readState (read), UserTeaBean.canGetState. */
    public static final String ON = "on";
    /** Version.updateState: forced update / optional update. */
    public static final String UPDATE = "update";
    public static final String UN_UPDATE_REMIND = "unUpdateRemind";
    /** Avatar upload query: key of the type parameter, and its two values. */
    public static final String AVATAR_TYPE = "avatar_type";
    public static final String MODIFY = "modify";
    public static final String REGISTER = "register";
    /** R.string.zero: a field the user has not filled in yet (real name, ID number, avatar). */
    public static final String ZERO = "0";
    /** Delivery address state of the default address. */
    public static final String ADDR_DEF = "addr_def";

    private Wire() {
    }
}
