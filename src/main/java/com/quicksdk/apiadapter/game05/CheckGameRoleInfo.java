package com.quicksdk.apiadapter.game05;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Records the game's current role, which pay and role reports send on to the SDK.
 */
public class CheckGameRoleInfo {
	private static GameRoleInfo gameRoleInfo;

	public static void setGameRoleInfo(GameRoleInfo roleInfo) {
		// Replaces the last role. Passing null clears it.
		gameRoleInfo = roleInfo;
	}
}
