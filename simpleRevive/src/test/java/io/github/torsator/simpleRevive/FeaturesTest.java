/*
 * Runs each plugin feature end to end: start boots a server with optional config lines, run issues
 * commands and returns the log, and the assertions match that log or entity state. The scheduler
 * starts after two server ticks and repeats every two, so the k-th session tick falls on server
 * tick 2k, and "tick 2" runs exactly one.
 */
package io.github.torsator.simpleRevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** One test for each feature of the plugin, on the stand-in server. */
class FeaturesTest extends PluginTest {
    @Test
    void startWritesConfigTicksSessionsAndStopCleansUp() throws Exception {
        start();
        assertPrinted(Files.readString(folder.resolve("plugins/SimpleRevive/config.yml")),
                "downed_time: 45");
        run("join alice", "join bob", "damage alice 25", "tick 2");
        Player alice = server.getPlayerExact("alice");
        assertTrue(alice.isSwimming());
        // The two entities are the downed label and the shulker riding it, because crawl is on
        // with no config given.
        assertEquals(2, server.getWorld("world").getEntities().size());

        // onDisable calls cleanupAll, which restores alice even though she is still downed.
        server.stop();
        assertTrue(server.getWorld("world").getEntities().isEmpty());
        assertEquals(0.2f, alice.getWalkSpeed());
        assertFalse(alice.isSwimming());
    }

    @Test
    void lethalHitDownsInsteadOfKilling() throws Exception {
        start("glow: true");
        // One session tick leaves 449 of 450, and 449/450*10 truncates to 9, so a skull shows at
        // once.
        String printed = run("join alice", "join bob", "damage alice 25", "tick 2", "list");
        assertPrinted(printed, "[Server] alice has been downed",
                "[action bar alice] Look Down and Hold Sneak to Give Up",
                "alice health=20.0 food=20 mode=SURVIVAL speed=0.06 swimming=true sneaking=false "
                        + "dead=false effects=GLOWING,JUMP_BOOST",
                "TextDisplay at 0.0 65.1 0.0 text=[☠⌚⌚⌚⌚⌚⌚⌚⌚⌚]", "Shulker at 0.0 65.1 0.0");
        // The label and its shulker follow the player as they crawl.
        assertPrinted(run("tp alice 3 64 0", "tick 2", "list"), "TextDisplay at 3.0 65.1 0.0",
                "Shulker at 3.0 65.1 0.0");
    }

    @Test
    void playerWithNoTeammateDies() throws Exception {
        start();
        // Without bob, alice has no teammate, so the hit is not cancelled and kills her.
        String printed = run("join alice", "damage alice 25");
        assertPrinted(printed, "[to alice] No one was around to revive you", "[death] alice");
        assertNotPrinted(printed, "has been downed");
    }

    @Test
    void sneakingTeammateRevivesAtTheTwentyThirdSessionTickAndNotBefore() throws Exception {
        start();
        // Server ticks 2 to 44 run 22 session ticks, giving progress 44 against a target of 45;
        // the 46th tick brings it to 46.
        assertNotPrinted(run("join alice", "join bob", "damage alice 25", "tp bob 1 64 0",
                "sneak bob true", "tick 45"), "revived");
        String printed = run("tick 1", "list");
        // Bob pays the hunger cost, 20 to 14, while alice's gain is capped at 20.
        assertPrinted(printed, "[Server] alice was revived by bob", "[particle] TOTEM_OF_UNDYING 15",
                "alice health=20.0 food=20 mode=SURVIVAL speed=0.2 swimming=false",
                "bob health=20.0 food=14 ");
        assertNotPrinted(printed, "TextDisplay");
    }

    @Test
    void lookingDownWhileSneakingGivesUp() throws Exception {
        start();
        // Pitch 90 passes 89, and 4 sneaking session ticks add 2 each to reach 8.
        String printed = run("join alice", "join bob", "damage alice 25", "tp alice 0 64 0 0 90",
                "sneak alice true", "tick 8");
        assertPrinted(printed, "[Server] alice could not be revived", "[death] alice");
    }

    @Test
    void downedPlayerBleedsOutWhenTheTimerEnds() throws Exception {
        start("downed_time: 2");
        // downed_time 2 gives 20 session ticks; 39 server ticks run 19 of them, and the 40th
        // brings the count to 0.
        assertNotPrinted(run("join alice", "join bob", "damage alice 25", "tick 39"), "[death]");
        assertPrinted(run("tick 1"), "[Server] alice could not be revived", "[death] alice");
    }

    @Test
    void displayShowsHeartsSkullsAndClocksWithSounds() throws Exception {
        start();
        // 140 session ticks leave 310 of 450, four skulls; 5 revive ticks give 10 of 45, two hearts.
        assertPrinted(run("join alice", "join bob", "damage alice 25", "tick 280"),
                "[sound] BLOCK_TRIPWIRE_CLICK_ON 1.7");
        // Progress reaches 6 on the third session tick (one heart, pitch 0.8) and 10 on the fifth
        // (two hearts, pitch 0.95); the timer is paused, so the skulls stay at four.
        String printed = run("tp bob 1 64 0", "sneak bob true", "tick 10", "list");
        assertPrinted(printed, "[sound] ENTITY_ARROW_HIT_PLAYER 0.8",
                "[sound] ENTITY_ARROW_HIT_PLAYER 0.95", "text=[❤❤☠☠⌚⌚⌚⌚⌚⌚]");
    }

    @Test
    void inventoryDropsWhenKeepinvIsOff() throws Exception {
        start("keepinv: false");
        String printed = run("join alice", "join bob", "give alice diamond 5", "damage alice 25",
                "list");
        assertPrinted(printed, "[drop] 5 DIAMOND", "effects=JUMP_BOOST items=0");
    }

    @Test
    void downedPlayerCannotBuildOrHurt() throws Exception {
        start();
        // Alice's lethal hit on bob is cancelled at LOW priority, so onDamage skips it and never
        // downs bob.
        String printed = run("join alice", "join bob", "damage alice 25", "break alice",
                "place alice", "break bob", "damage bob 25 alice");
        assertPrinted(printed, "[break] alice: cancelled", "[place] alice: cancelled",
                "[break] bob: done", "[damage] bob: cancelled");
        assertNotPrinted(printed, "bob has been downed");
    }

    @Test
    void leavingOrLeavingSurvivalEndsTheSession() throws Exception {
        start();
        run("join alice", "join bob", "join carol", "damage alice 25", "damage bob 25");
        assertEquals(4, server.getWorld("world").getEntities().size());
        // On the next session tick alice is offline and bob is in creative, so both sessions end
        // and their entities go.
        run("quit alice", "gamemode creative bob", "tick 2");
        assertTrue(server.getWorld("world").getEntities().isEmpty());
        assertEquals(0.2f, server.getPlayerExact("bob").getWalkSpeed());
    }
}
