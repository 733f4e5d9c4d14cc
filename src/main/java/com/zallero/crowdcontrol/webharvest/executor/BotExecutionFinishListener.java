package com.zallero.crowdcontrol.webharvest.executor;

import org.webharvest.runtime.ScraperContext;

/**
 * This listener is invoked just after bot has been executed.
 */
public interface BotExecutionFinishListener {

    /**
     * Gets called just after script execution.
     * 
     * @param context context, which was used in script execution.
     */
    void onExecutionFinish(ScraperContext context);

}
