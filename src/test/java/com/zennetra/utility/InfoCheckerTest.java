package com.zennetra.utility;

import static org.junit.Assert.assertEquals;

import com.zennetra.entity.GameRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoCheckerTest {

    private static String[] checked(String server, String serverName, String name, String id, String balance,
            String vip, String level) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(server);
        role.setServerName(serverName);
        role.setGameRoleName(name);
        role.setGameRoleID(id);
        role.setGameBalance(balance);
        role.setVipLevel(vip);
        role.setGameUserLevel(level);
        // checkRoleInfo rewrites the role in place, and the getters read the result.
        InfoChecker.checkRoleInfo(role);
        return new String[]{role.getServerID(), role.getServerName(), role.getGameRoleName(), role.getGameRoleID(),
                role.getGameBalance(), role.getVipLevel(), role.getGameRoleLevel()};
    }

    @Test
    public void fillsDefaultsForNullNullTextEmptyAndNonNumericValues() {
        // Defaults, in the order checked returns them: server id, server name, role name, role id,
        // balance, VIP, level.
        String[] defaults = {"9999", "undefine", "undefine", "1", "0", "0", "0"};
        assertEquals(String.join(",", defaults), String.join(",", checked(null, null, null, null, null, null, null)));
        // The literal text null is treated like a missing value.
        assertEquals(String.join(",", defaults), String.join(",", checked("NULL", "null", "null", "null", "null", "null", "null")));
        assertEquals(String.join(",", defaults), String.join(",", checked("", "", "", "", "", "", "")));
        assertEquals("9999,a,b,c,0,1,2", String.join(",", checked("s1", "a", "b", "c", "x", "1", "2")));
        // Server id 0 and balance -5 fall back to the defaults, just like non-numeric text.
        assertEquals("9999,a,b,c,0,1,2", String.join(",", checked("0", "a", "b", "c", "-5", "1", "2")));
    }

    @Test
    public void keepsValidValues() {
        assertEquals("12,S12,Hero,r9,300,3,45", String.join(",", checked("12", "S12", "Hero", "r9", "300", "3", "45")));
    }
}
