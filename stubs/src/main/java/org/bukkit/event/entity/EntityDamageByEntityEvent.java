// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event implements Cancellable
{
    private final Entity damager;

    /**
     * Damager only; Bukkit's adds victim, damage.
     */
    public EntityDamageByEntityEvent(Entity damager)
    {
        this.damager = damager;
    }

    public Entity getDamager()
    {
        return damager;
    }
}
