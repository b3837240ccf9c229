// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

/** A player, online while the server holds them. Messages to them are printed. */
public class Player extends LivingEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    private float walkSpeed = 0.2f;
    private boolean swimming;
    private boolean sneaking;

    public Player(String name, Location location) {
        this.name = name;
        teleport(location);
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(getUniqueId()) == this;
    }

    public void sendMessage(Component message) {
        Bukkit.getServer().print("[to " + name + "] "
                + PlainTextComponentSerializer.plainText().serialize(message));
    }

    public void sendActionBar(Component message) {
        Bukkit.getServer().print("[action bar " + name + "] "
                + PlainTextComponentSerializer.plainText().serialize(message));
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    /**
     * Any value is stored in this stub, while Paper rejects a walk speed outside -1 to 1 with an
     * IllegalArgumentException.
     */
    public void setWalkSpeed(float walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
