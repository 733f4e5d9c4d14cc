/*
 * Emits deprecation warnings through NotificationUtils when a Web-Harvest plugin or one of its
 * attributes is used. The warning names the campaign title and uuid of the task item held in the
 * scraper context's "item" variable. Both methods log nothing when the wrapped item or its
 * campaign is null.
 */
package com.dorsadex.webharvest.notification;

import com.zallero.crowdcontrol.webharvest.CampaignDto;
import com.zallero.crowdcontrol.webharvest.WebHarvestTaskItem;
import com.dorsadex.logging.utils.notification.NotificationUtils;

import org.webharvest.runtime.ScraperContext;

public final class DeprecatedFunctionalityLogger {

    /**
     * Placeholders in order: plugin name, campaign title, campaign uuid.
     */
    static final String DEPRECATION_MSG_TEMPLATE = "Deprecated plugin - %s is used during [%s] step execution with uuid - [%s]. Please review this message with business process development team.";
    /**
     * Placeholders in order: attribute name, plugin name, campaign title, campaign uuid.
     */
    static final String DEPRECATION_ATTRIBUTE_MSG_TEMPLATE = "Deprecated attribute - %s is used in plugin - %s during [%s] step execution with uuid - [%s]. Please review this message with business process development team.";

    private DeprecatedFunctionalityLogger(){}

    public static void logDeprecatedPlugin(final String pluginName, final ScraperContext context){
        // Expects the "item" variable to be set in the context; a wrapped object of any other type
        // fails the cast with ClassCastException.
        WebHarvestTaskItem item = (WebHarvestTaskItem) context.getVar("item").getWrappedObject();
        if (null != item) {
            final CampaignDto campaignDto = item.getCampaignDto();
            if (null != campaignDto) {
                final String deprecationMessage = String.format(DEPRECATION_MSG_TEMPLATE, pluginName, campaignDto.getTitle(), campaignDto.getUuid());
                NotificationUtils.logDeprecationWarning(deprecationMessage);
            }
        }
    }

    public static void logDeprecatedPluginAttribute(String pluginName, String attributeName, ScraperContext context){
        WebHarvestTaskItem item = (WebHarvestTaskItem) context.getVar("item").getWrappedObject();
        if (null != item) {
            final CampaignDto campaignDto = item.getCampaignDto();
            if (null != campaignDto) {
                // The attribute name comes before the plugin name here, matching the template
                // rather than the parameter order.
                final String deprecationMessage = String.format(DEPRECATION_ATTRIBUTE_MSG_TEMPLATE, attributeName, pluginName, campaignDto.getTitle(), campaignDto.getUuid());
                NotificationUtils.logDeprecationWarning(deprecationMessage);
            }
        }
    }
}
