/*
 * Runs the Tag plugin end to end through org.bukkit.Server and checks the text it prints. Each
 * test builds a fresh server over a temporary plugins folder with the worlds world and arena, then
 * feeds it console lines through run. start sends System.out into out before the server exists,
 * and run empties out first, so each run call returns only what its own lines printed. config is
 * the plugin's settings file, which tests read back or overwrite.
 */
package me.BrideNo.Tag;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TagTest {
    /**
     * Starts with a space so it can follow a "[name]" prefix, and stops before the " / subtitle"
     * part of a sendTitle line, so it only works in contains checks.
     */
    static final String TAGGED = " title: \u00a74You have been tagged!";
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;
    Path config;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        server = new Server(dir.getRoot(), "world", "arena");
        config = dir.getRoot().toPath().resolve("Tag/config.yml");
    }

    String run(String... lines) {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString();
    }

    /** alice, an op, makes arena the tag world and keeps the settings menu open; bob joins. */
    void arena() { run("join alice op", "cmd alice tagsetup", "click alice 1", "join bob"); }

    @Test
    public void enablingWritesDefaultConfig() throws Exception {
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), Files.readAllBytes(config));
    }

    @Test
    public void tagsetupOpensWorldMenuForAdminsOnly() {
        // The console passes every permission check in Server yet is refused. Bob's line matches
        // the "/tagsetup" echo that Server prints when onCommand returns false.
        assertEquals("[alice] opens Choose your world!: 0 \u00a7bworld, 1 \u00a7barena\n[console] You cannot do this!\n[bob] /tagsetup\n",
                run("join alice op", "join bob", "cmd alice tagsetup", "cmd console tagsetup", "cmd bob tagsetup"));
    }

    @Test
    public void worldMenuSavesTagWorld() throws Exception {
        run("join alice op", "cmd alice tagsetup");
        assertEquals("", run("click alice 5"));
        // Copies the arena item into alice's own slot 1. A click line with a fourth word hits her
        // own inventory, and the plugin must ignore that click.
        server.getPlayer("alice").getInventory().setItem(1, server.getPlayer("alice").getOpenInventory().getItem(1));
        assertEquals("", run("click alice 1 own"));
        assertTrue(run("click alice 1").startsWith("[alice] closes menu\n[alice] opens Final Settings: 0 "));
        assertTrue(new String(Files.readAllBytes(config)).startsWith("world: arena\n"));
    }

    @Test
    public void settingsMenuToggles() throws Exception {
        arena();
        server.getPlayer("alice").getInventory().setItem(0, server.getPlayer("alice").getOpenInventory().getItem(0));
        assertEquals("", run("click alice 0 own"));
        // After these clicks, grief prevention and the gamemode lock read false and speed boost
        // reads true. Each change is reported to alice and its click is cancelled.
        assertEquals("[alice] Grief prevention is now set to: false\ncancelled\n", run("click alice 0"));
        assertEquals("[alice] Change Gamemode is now set to: false\ncancelled\n", run("click alice 1"));
        assertEquals("[alice] Speed boost is now set to: true\ncancelled\n", run("click alice 2"));
        assertEquals("cancelled\n", run("click alice 4"));
        assertTrue(run("click alice 8").startsWith("[alice] closes menu\n[alice] Success! Configuration saved."));
        String saved = new String(Files.readAllBytes(config));
        assertTrue(saved.contains("griefdisabled: false\nchangegamemode: false\nspeedboost: true\n"));
        assertFalse(saved.contains("griefDisabled"));
    }

    @Test
    public void tagreloadReadsEditedConfig() throws Exception {
        // Leaves only commandprefix in the file, so the reload reply shows that prefix instead of
        // the [Kaes Tag] seen in the other tests.
        Files.write(config, "commandprefix: '[Tag]'\n".getBytes());
        assertEquals("[console] \u00a7b[Tag]\u00a7f Config reloaded!\n", run("cmd console tagreload"));
    }

    @Test
    public void joiningTagWorldTagsFirstPlayerOnly() {
        arena();
        assertTrue(run("tp alice arena").contains("[alice] title: \u00a7bYou have joined tag! / \u00a7fCurrent players: 1\n[alice] \u00a7b[Kaes Tag] \u00a7falice has been tagged!\n"));
        // Creative is allowed outside the tag world. Entering arena resets bob to survival, clears
        // his inventory and shows him the current tag bar.
        run("gamemode bob CREATIVE");
        assertEquals("[bob] game mode SURVIVAL\n[bob] inventory cleared\n[bob] bar: alice has been tagged!\n[bob] title: \u00a7bYou have joined tag! / \u00a7fCurrent players: 2\n",
                run("tp bob arena"));
    }

    @Test
    public void hitByTaggedPlayerPassesTag() {
        arena();
        // Slot 2 of alice's still open settings menu turns speed boost on before both players
        // enter.
        run("click alice 2", "tp alice arena", "tp bob arena");
        assertEquals("cancelled\n", run("hit bob alice"));
        String hit = run("hit alice bob");
        assertTrue(hit.contains("[alice] \u00a7b[Kaes Tag] \u00a7fbob has been tagged!\n"));
        assertTrue(hit.contains("[bob] bar: bob has been tagged!\n[bob]" + TAGGED));
        // The tagger gets SPEED with duration 200 and amplifier 3, as PotionEffect.toString prints
        // it, and the hit itself is cancelled.
        assertTrue(hit.endsWith("[alice] effect SPEED 200 3\ncancelled\n"));
    }

    @Test
    public void leavingTaggedPlayerPassesTag() {
        arena();
        run("tp alice arena", "tp bob arena");
        // Alice leaving hands the tag to bob and hides her bar. Bob quitting later hands it back.
        String left = run("tp alice world");
        assertTrue(left.contains("[bob]" + TAGGED));
        assertTrue(left.contains("[alice] bar hidden"));
        assertFalse(left.contains("[alice] bar:"));
        run("tp alice arena");
        assertTrue(run("quit bob").contains("[alice]" + TAGGED));
    }

    @Test
    public void griefPreventionSparesDoorsAndOtherWorlds() {
        arena();
        // Outside the tag world nothing is cancelled. Inside it, DIRT is blocked but a door is
        // not.
        assertEquals("", run("use bob DIRT"));
        run("tp bob arena");
        assertEquals("cancelled\n", run("use bob DIRT"));
        assertEquals("", run("use bob OAK_DOOR"));
    }

    @Test
    public void gamemodeLockHoldsUntilToggledOff() {
        arena();
        run("tp bob arena");
        assertEquals("cancelled\n", run("gamemode bob CREATIVE"));
        // Alice's settings menu is still open, so slot 1 turns the gamemode lock off.
        run("click alice 1");
        assertEquals("[bob] game mode CREATIVE\n", run("gamemode bob CREATIVE"));
    }
}
