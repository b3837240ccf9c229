/*
 * Checks the rules the features rest on: how revive progress and the downed timer move, who can
 * revive, how giving up decays, who may be downed, and what each setting switches. Two server
 * ticks make one session tick.
 */
package io.github.torsator.simpleRevive;

import org.junit.jupiter.api.Test;

/** The rules the features rest on: timing, who may revive, giving up, and the settings. */
class RulesTest extends PluginTest {
    @Test
    void timerPausesWhileRevivedAndProgressDrainsAfter() throws Exception {
        start("numeric: true");
        // 10 session ticks of revive give 20, then 5 without give 15 and take 5 from 450.
        String printed = run("join alice", "join bob", "damage alice 25", "tp bob 1 64 0",
                "sneak bob true", "tick 20", "sneak bob false", "tick 10", "list");
        // Red 445 and green 15 tenths format as 44.5s and 1.5s.
        assertPrinted(printed, "text=44.5s 1.5s");
    }

    @Test
    void noReviveFromFarDownedSpectatingOrHungryTeammates() throws Exception {
        start();
        // Bob's squared distance is 9.61, past 9; carol spectates; dave's food 5 is below the
        // cost; erin is downed. 23 session ticks would be enough for any valid reviver.
        String printed = run("join alice", "join bob", "join carol", "join dave", "join erin",
                "damage alice 25", "tp bob 3.1 64 0", "gamemode spectator carol",
                "tp carol 1 64 0", "food dave 5", "tp dave 0 64 1", "tp erin 0 64 -1",
                "damage erin 25", "sneak bob true", "sneak carol true", "sneak dave true",
                "sneak erin true", "tick 46");
        assertNotPrinted(printed, "revived");
    }

    @Test
    void brokenGiveUpDecays() throws Exception {
        start();
        // Three give-up ticks count 6, one broken tick takes it to 5, then 7, then 9 gives up.
        String printed = run("join alice", "join bob", "damage alice 25", "tp alice 0 64 0 0 90",
                "sneak alice true", "tick 6", "sneak alice false", "tick 2", "sneak alice true",
                "tick 2");
        assertNotPrinted(printed, "[death]");
        // The fourth sneaking tick reaches 9, past 8.
        assertPrinted(run("tick 2"), "[death] alice");
    }

    @Test
    void creativeCoolingDownOrDownedPlayersDie() throws Exception {
        start();
        // Alice is on cooldown after bob revives her, bob's second hit finds him already downed,
        // and creative carol cannot be downed.
        String printed = run("join alice", "join bob", "join carol", "damage alice 25",
                "tp bob 1 64 0", "sneak bob true", "tick 46", "damage alice 25",
                "damage bob 25", "damage bob 25", "gamemode creative carol", "damage carol 25");
        assertPrinted(printed, "alice was revived by bob",
                "[to alice] You died too quickly to get Downed again", "[death] alice",
                "bob has been downed", "[death] bob", "[death] carol");
        assertNotPrinted(printed, "carol has been downed");
    }

    @Test
    void onlyAHitOfAtLeastTheHealthDowns() throws Exception {
        start();
        String printed = run("join alice", "join bob", "damage alice 5", "list");
        assertPrinted(printed, "alice health=15.0 ");
        assertNotPrinted(printed, "downed");
        // A hit of 15 against 15 health downs, as only damage below the health is let through.
        assertPrinted(run("damage alice 15"), "alice has been downed");
    }

    @Test
    void worldKeepInventoryKeepsItemsWithKeepinvOff() throws Exception {
        start("keepinv: false");
        // The world's keepInventory rule keeps items even with keepinv off.
        String printed = run("join alice", "join bob", "gamerule keepInventory true",
                "give alice diamond 5", "damage alice 25", "list");
        assertNotPrinted(printed, "[drop]");
        assertPrinted(printed, "effects=JUMP_BOOST items=5");
    }

    @Test
    void withSettingsOffDownedPlayersBuildHurtAndDoNotCrawl() throws Exception {
        start("block: false", "entity: false", "crawl: false");
        String printed = run("join alice", "join bob", "damage alice 25", "break alice",
                "place alice", "damage bob 5 alice", "tick 2", "list");
        // Without crawl the label sits 2.2 above y 64.
        assertPrinted(printed, "[break] alice: done", "[place] alice: done", "bob health=15.0 ",
                "alice health=20.0 food=20 mode=SURVIVAL speed=0.06 swimming=false",
                "TextDisplay at 0.0 66.2 0.0");
        assertNotPrinted(printed, "Shulker");
    }
}
