/*
 * A serializable type that declares only its serialization version identifier.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;

public class ProxySettingsDto implements Serializable {

    private static final long serialVersionUID = 8264410356470357921L;
}
