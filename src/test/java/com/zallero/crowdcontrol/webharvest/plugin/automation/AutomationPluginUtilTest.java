/*
 * Checks that AutomationPluginUtil takes the root run UUID from the run held by the "item" context
 * variable and the tenant id from the "userInternalCredentials" variable, throwing
 * IllegalArgumentException while either value is missing.
 */
package com.zallero.crowdcontrol.webharvest.plugin.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorsadex.utils.security.Credentials;
import com.zallero.crowdcontrol.webharvest.RunDto;
import com.zallero.crowdcontrol.webharvest.WebHarvestTaskItem;

import org.junit.jupiter.api.Test;
import org.webharvest.runtime.ScraperContext;

class AutomationPluginUtilTest {

    @Test
    void readsRootRunUuidAndTenantFromContext() {
        ScraperContext context = new ScraperContext();
        WebHarvestTaskItem item = new WebHarvestTaskItem();
        context.setVar("item", item);
        // The item is set but has no run yet, so the lookup must fail rather than give null.
        assertThrows(IllegalArgumentException.class, () -> AutomationPluginUtil.getBpInstanceUuid(context));
        RunDto run = new RunDto();
        run.setRootRunUuid("root-1");
        item.setRun(run);
        assertEquals("root-1", AutomationPluginUtil.getBpInstanceUuid(context));

        assertThrows(IllegalArgumentException.class, () -> AutomationPluginUtil.getTenantId(context));
        Credentials credentials = new Credentials("bot", "pw");
        context.setVar("userInternalCredentials", credentials);
        // Credentials alone are not enough: the tenant id is still unset, so this call fails too.
        assertThrows(IllegalArgumentException.class, () -> AutomationPluginUtil.getTenantId(context));
        credentials.setTenantId("tenant-7");
        assertEquals("tenant-7", AutomationPluginUtil.getTenantId(context));
    }
}
