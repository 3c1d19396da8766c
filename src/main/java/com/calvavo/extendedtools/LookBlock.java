/*
 * An empty listener with no handlers, so registering it adds no behaviour.
 */
package com.calvavo.extendedtools;

import org.bukkit.event.Listener;

public class LookBlock implements Listener {
}
