/*
 * Runs one player's downed state: the constructor slows the player and spawns a floating label,
 * plus a tiny invisible shulker riding it when crawl is on, and DownedManager.tickAll then calls
 * tick repeatedly. Each tick validates the player, counts the give-up gesture, looks for a
 * sneaking reviver within three blocks, and moves the revive-progress and downed-timer counters
 * that updateDisplay draws. The session ends through revive or fail, both of which call cleanup to
 * remove the entities and reset the player.
 */
package io.github.torsator.simpleRevive.model;

import io.github.torsator.simpleRevive.config.PluginConfig;
import io.github.torsator.simpleRevive.manager.DownedManager;

import io.papermc.paper.entity.TeleportFlag;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Display;
import org.bukkit.entity.Player;
import org.bukkit.entity.Shulker;
import org.bukkit.entity.TextDisplay;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DownedSession {
    /**
     * Rising tones for revive segments 1 to 9, indexed by segment minus one; segment 10 plays
     * none.
     */
    private static final float[] REVIVE_PITCHES = new float[] { 0.8f, 0.95f, 1.1f, 1.25f, 1.4f, 1.55f, 1.7f, 1.85f, 2.0f };
    /**
     * Resolves the effect under either of two names; if neither exists it stays null, which
     * applyEffects and cleanup check.
     */
    private static final PotionEffectType JUMP_BOOST_EFFECT = PotionEffectType.getByName("JUMP_BOOST") != null ? PotionEffectType.getByName("JUMP_BOOST") : PotionEffectType.getByName("JUMP");
    private static final Particle TOTEM_PARTICLE;
    static {
        Particle p;
        // Same fallback for the particle, except that here a failed second lookup throws out of
        // the initializer.
        try {
            p = Particle.valueOf("TOTEM_OF_UNDYING");
        } catch (IllegalArgumentException e) {
            p = Particle.valueOf("TOTEM");
        }
        TOTEM_PARTICLE = p;
    }

    private final UUID playerId;
    private final TextDisplay display;
    private final Shulker shulker;
    /**
     * The timer drains by 1 per tick without a reviver; revive progress gains 2 per tick with one
     * and loses 1 without. updateDisplay shows both divided by 10 as seconds.
     */
    private int downedTicksRemaining;
    private int revivingTicks;
    private int giveUpCounter;
    /**
     * Highest segments already sounded, so each tone plays once even if progress later falls back.
     */
    private int lastRedSegment = 0;
    private int lastGreenSegment = 0;

    public DownedSession(Player player) {
        this.playerId = player.getUniqueId();
        this.downedTicksRemaining = PluginConfig.downedTime * 10;
        this.revivingTicks = 0;
        this.giveUpCounter = 0;

        double yOffset = PluginConfig.crawl ? 1.1 : 2.2;

        this.display = player.getWorld().spawn(player.getLocation().add(0, yOffset, 0), TextDisplay.class, d -> {
            d.setBillboard(Display.Billboard.CENTER);
            d.setViewRange(32.0f);
            d.setShadowed(true);
            d.setPersistent(false); 
        });

        if (PluginConfig.crawl) {
            // An invisible, silent, invulnerable shulker without AI, riding the display so it
            // moves with it.
            this.shulker = player.getWorld().spawn(player.getLocation().add(0, yOffset, 0), Shulker.class, s -> {
                s.setAI(false);
                s.setSilent(true);
                s.setInvulnerable(true);
                s.setInvisible(true);
                s.setPersistent(false);
                s.setRemoveWhenFarAway(true);
                
                try {
                    // Shrinks the shulker to a sixteenth of its size where the server has this
                    // attribute; otherwise it keeps full size.
                    Attribute scaleAttr = Attribute.valueOf("GENERIC_SCALE");
                    AttributeInstance attr = s.getAttribute(scaleAttr);
                    if (attr != null) attr.setBaseValue(0.0625);
                } catch (IllegalArgumentException ignored) {}
            });
            display.addPassenger(shulker);
        } else {
            this.shulker = null;
        }

        applyEffects(player);
        player.sendActionBar(Component.text("Look Down and Hold Sneak to Give Up", NamedTextColor.WHITE));
        updateDisplay(player, false);
    }

    public void tick() {
        Player player = Bukkit.getPlayer(playerId);
        // A missing, offline or dead player ends the session here, and leaving survival or
        // adventure ends it below.
        if (player == null || !player.isOnline() || player.isDead()) {
            DownedManager.removeDowned(playerId);
            cleanup(player);
            return;
        }

        if (player.getGameMode() != GameMode.SURVIVAL && player.getGameMode() != GameMode.ADVENTURE) {
            DownedManager.removeDowned(playerId);
            cleanup(player);
            return;
        }

        if (PluginConfig.crawl) {
            player.setSwimming(true);
        }

        // Looking straight down while sneaking adds 2 and anything else takes 1 back, so the
        // gesture must hold for 4 ticks in a row (2, 4, 6, 8) to give up from zero.
        if (player.getLocation().getPitch() >= 89.0f && player.isSneaking()) {
            giveUpCounter += 2;
            if (giveUpCounter >= 8) {
                fail(player);
                return;
            }
        } else if (giveUpCounter > 0) {
            giveUpCounter--;
        }

        Player reviver = findNearestReviver(player);
        boolean beingRevived = (reviver != null);

        // The downed timer is frozen while someone revives; without a reviver, progress decays
        // instead of resetting.
        if (beingRevived) {
            revivingTicks += 2;
        } else {
            if (revivingTicks > 0) revivingTicks--;
            downedTicksRemaining--;
        }

        double yOffset = PluginConfig.crawl ? 1.1 : 2.2;
        // A plain teleport fails for an entity that carries a passenger, as the display carries
        // the shulker with crawl on.
        display.teleport(player.getLocation().add(0, yOffset, 0),
                TeleportFlag.EntityState.RETAIN_PASSENGERS);
        updateDisplay(player, beingRevived);

        // With reviving_time 4.5 the target is 45, reached after 23 uninterrupted reviving ticks
        // (46).
        int targetReviveTicks = (int) (PluginConfig.revivingTime * 10);
        if (revivingTicks >= targetReviveTicks) {
            revive(player, reviver);
        } else if (downedTicksRemaining <= 0) {
            fail(player);
        }
    }

    private void updateDisplay(Player player, boolean beingRevived) {
        if (PluginConfig.numeric) {
            double remainingSeconds = downedTicksRemaining / 10.0;
            double progressSeconds = revivingTicks / 10.0;
            
            Component text = Component.text(String.format("%.1fs ", remainingSeconds), NamedTextColor.RED)
                    .append(Component.text(String.format("%.1fs", progressSeconds), NamedTextColor.GREEN));
            display.text(text);
            return;
        }

        int totalDowned = PluginConfig.downedTime * 10;
        int totalRevive = (int) (PluginConfig.revivingTime * 10);

        // Skulls grow as the timer drains: with downed_time 45 (450) and 300 left, 300/450*10 =
        // 6.67 truncates to 6, giving 4 skulls.
        int redSkulls = 10 - (int) (((double) downedTicksRemaining / totalDowned) * 10);
        if (redSkulls < 0) redSkulls = 0;
        else if (redSkulls > 10) redSkulls = 10;

        // Hearts track revive progress: 20 of 45 gives 4.44, truncated to 4.
        int greenHearts = (int) (((double) revivingTicks / totalRevive) * 10);
        if (greenHearts < 0) greenHearts = 0;
        else if (greenHearts > 10) greenHearts = 10;

        if (redSkulls > lastRedSegment) {
            player.getWorld().playSound(player.getLocation(), Sound.BLOCK_TRIPWIRE_CLICK_ON, 1.0f, 1.7f);
            lastRedSegment = redSkulls;
        }

        if (greenHearts > lastGreenSegment && greenHearts >= 1 && greenHearts <= 9) {
            float pitch = REVIVE_PITCHES[greenHearts - 1];
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 1.0f, pitch);
            lastGreenSegment = greenHearts;
        }

        Component bar = Component.text("[", beingRevived ? NamedTextColor.GREEN : NamedTextColor.RED);
        for (int i = 0; i < greenHearts; i++) {
            bar = bar.append(Component.text("❤", NamedTextColor.GREEN));
        }

        // Hearts cover skulls from the left and clocks fill the rest, so the bar always holds 10
        // symbols: 4 skulls with 6 hearts draws 6 hearts, no skulls and 4 clocks.
        int activeSkulls = redSkulls - greenHearts;
        if (activeSkulls > 0) {
            for (int i = 0; i < activeSkulls; i++) {
                bar = bar.append(Component.text("☠", beingRevived ? NamedTextColor.DARK_GRAY : NamedTextColor.RED));
            }
        }

        int clocks = 10 - Math.max(redSkulls, greenHearts);
        for (int i = 0; i < clocks; i++) {
            bar = bar.append(Component.text("⌚", NamedTextColor.GRAY));
        }

        bar = bar.append(Component.text("]", beingRevived ? NamedTextColor.GREEN : NamedTextColor.RED));
        display.text(bar);
    }

    private void revive(Player player, Player reviver) {
        // Entities are removed and the session dropped before the reward; setCooldown then stops a
        // new downing for cooldown seconds.
        cleanup(player);
        DownedManager.removeDowned(playerId);
        DownedManager.setCooldown(playerId);

        player.getWorld().spawnParticle(TOTEM_PARTICLE, player.getLocation().add(0, 0.5, 0), 15, 0, 0, 0, 0.5);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 1.0f, 1.0f);

        // With hunger 6, a reviver at 10 food drops to 4 and a revived player at 18 rises to the
        // cap of 20; findNearestReviver only picks players with at least hunger food.
        if (reviver != null && PluginConfig.hunger > 0) {
            reviver.setFoodLevel(Math.max(0, reviver.getFoodLevel() - PluginConfig.hunger));
            player.setFoodLevel(Math.min(20, player.getFoodLevel() + PluginConfig.hunger));
        }

        Bukkit.broadcast(Component.text(player.getName() + " was revived by " + (reviver != null ? reviver.getName() : "a teammate"), NamedTextColor.GRAY));
    }

    private void fail(Player player) {
        cleanup(player);
        DownedManager.removeDowned(playerId);
        Bukkit.broadcast(Component.text(player.getName() + " could not be revived", NamedTextColor.GRAY));
        player.setHealth(0.0);
    }

    public void cleanup(Player player) {
        if (shulker != null && shulker.isValid()) shulker.remove();
        if (display != null && display.isValid()) display.remove();
        if (player != null && player.isOnline()) {
            player.removePotionEffect(PotionEffectType.GLOWING);
            if (JUMP_BOOST_EFFECT != null) player.removePotionEffect(JUMP_BOOST_EFFECT);
            // Restores a fixed 0.2 rather than the speed the player had before applyEffects set
            // 0.06.
            player.setWalkSpeed(0.2f);
            player.setSwimming(false);
        }
    }

    private void applyEffects(Player player) {
        if (PluginConfig.glow) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, Integer.MAX_VALUE, 0, false, false));
        }
        if (JUMP_BOOST_EFFECT != null) {
            player.addPotionEffect(new PotionEffect(JUMP_BOOST_EFFECT, Integer.MAX_VALUE, 200, false, false));
        }
        player.setWalkSpeed(0.06f);
    }

    private Player findNearestReviver(Player downed) {
        Player closest = null;
        // Distances are squared, so 9.0 means within 3 blocks, and ties go to the later player;
        // spectators, downed players, non-sneakers and players with less food than hunger are
        // skipped.
        double closestDist = 9.0;

        for (Player p : downed.getWorld().getPlayers()) {
            if (!p.equals(downed) &&
                p.getGameMode() != GameMode.SPECTATOR &&
                !DownedManager.isDowned(p.getUniqueId()) &&
                p.isSneaking() &&
                p.getFoodLevel() >= PluginConfig.hunger) {
                
                double dist = p.getLocation().distanceSquared(downed.getLocation());
                if (dist <= closestDist) { 
                    closestDist = dist;
                    closest = p;
                }
            }
        }
        return closest;
    }
}
