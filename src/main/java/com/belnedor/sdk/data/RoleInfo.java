/*
 * Collects role fields in one JSONObject under fixed lower-case keys, and
 * ApiRequest.submitRoleInfo nests that object under "role" in its request.
 */
package com.belnedor.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The role that the game reports, as sent to the server with submitRoleInfo.
 */
public class RoleInfo {
    /**
     * Calling a setter again replaces that key's value, and fields never set are absent from the
     * JSON rather than null.
     */
    private final JSONObject values = new JSONObject();

    private void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            // The checked JSONException is turned into an unchecked one so the setters need no
            // throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    public void setAppId(int appId) {
        put("appid", appId);
    }

    public void setServerId(String serverId) {
        put("serverid", serverId);
    }

    public void setServerName(String serverName) {
        put("servername", serverName);
    }

    public void setRoleId(String roleId) {
        put("roleid", roleId);
    }

    public void setRoleName(String roleName) {
        put("rolename", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        put("rolelevel", roleLevel);
    }

    public void setVipLevel(String vipLevel) {
        put("viplevel", vipLevel);
    }

    public void setBalance(String balance) {
        put("balance", balance);
    }

    public JSONObject toJson() {
        // Returns the live object, not a copy, so a later setter call changes what an earlier
        // caller already holds.
        return values;
    }
}
