package com.dorsadex.bot;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The services registered for a bot task, made usable by simple name in the bot's scripts.
 */
public class BotTaskServiceRegistry {

    private final Set<String> serviceNames = new LinkedHashSet<>();

    public void registerService(Class<?> serviceClass) {
        serviceNames.add(serviceClass.getName());
    }

    public String[] getRegisteredServicesNames() {
        return serviceNames.toArray(new String[0]);
    }
}
