/*
 * Captures what DeprecatedFunctionalityLogger writes through the NotificationUtils logger with a
 * logback ListAppender. No warning is logged while the task item has no campaign. Once a campaign
 * is set, the plugin and plugin-attribute warnings name the campaign title and uuid.
 */
package com.dorsadex.webharvest.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.dorsadex.logging.utils.notification.NotificationUtils;
import com.zallero.crowdcontrol.webharvest.CampaignDto;
import com.zallero.crowdcontrol.webharvest.WebHarvestTaskItem;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.webharvest.runtime.ScraperContext;

class DeprecatedFunctionalityLoggerTest {

    @Test
    void warningNamesPluginAttributeAndCampaign() {
        // The cast requires logback to be the SLF4J binding, since ListAppender is a logback type.
        Logger logger = (Logger) LoggerFactory.getLogger(NotificationUtils.class);
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        // An appender collects events only after it is started.
        appender.start();
        logger.addAppender(appender);
        try {
            WebHarvestTaskItem item = new WebHarvestTaskItem();
            ScraperContext context = new ScraperContext();
            // The logger finds the task item under the variable name item.
            context.setVar("item", item);
            DeprecatedFunctionalityLogger.logDeprecatedPlugin("old-ocr", context);
            // Without a campaign, nothing is logged.
            assertEquals(List.of(), appender.list);

            CampaignDto campaign = new CampaignDto();
            campaign.setTitle("Price check");
            campaign.setUuid("c-42");
            // Set on the same item already in the context, so the following calls see it.
            item.setCampaignDto(campaign);
            DeprecatedFunctionalityLogger.logDeprecatedPlugin("old-ocr", context);
            DeprecatedFunctionalityLogger.logDeprecatedPluginAttribute("ocr", "engine", context);
            assertEquals(List.of(Level.WARN, Level.WARN),
                    appender.list.stream().map(ILoggingEvent::getLevel).collect(Collectors.toList()));
            assertEquals("Deprecated plugin - old-ocr is used during [Price check] step execution with uuid - [c-42]."
                    + " Please review this message with business process development team.",
                    appender.list.get(0).getFormattedMessage());
            assertEquals("Deprecated attribute - engine is used in plugin - ocr during [Price check] step execution"
                    + " with uuid - [c-42]. Please review this message with business process development team.",
                    appender.list.get(1).getFormattedMessage());
        } finally {
            // Detached so that later logging does not feed this appender.
            logger.detachAppender(appender);
        }
    }
}
