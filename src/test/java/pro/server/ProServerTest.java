package pro.server;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import standin.StandInServer;

public class ProServerTest {
  @Rule public TemporaryFolder plugins = new TemporaryFolder();
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private StandInServer server;

  @Before
  public void start() throws Exception {
    server = new StandInServer(getClass().getClassLoader(), plugins.getRoot(), new PrintStream(out, true, "UTF-8"));
    run("login Bob");
  }

  private String run(String... lines) throws Exception {
    out.reset();
    for (String line : lines) server.handle(line);
    return out.toString("UTF-8");
  }

  @Test
  public void joinMessage() throws Exception {
    assertEquals("[broadcast] §aAnn joined the server\n", run("login Ann"));
  }

  @Test
  public void quitMessage() throws Exception {
    assertEquals("[broadcast] §cBob left the server\n", run("quit Bob"));
  }

  @Test
  public void kickMessages() throws Exception {
    // The third word picks KICK_FULL or KICK_WHITELIST, so Ann is never added and only the kick
    // line prints.
    assertEquals("[kick Ann] §4Sorry Ann, the server is full\n", run("login Ann full"));
    assertEquals("[kick Ann] §4Sorry Ann, you are not whitelisted\n", run("login Ann whitelist"));
  }

  @Test
  public void psmReload() throws Exception {
    // Files.write needs the ProServer data folder to exist after enabling; Ann's join must then
    // show §b for &b and her name for %player%.
    Files.write(plugins.getRoot().toPath().resolve("ProServer/config.yml"), "onJoin: '&bHi %player%'".getBytes());
    assertEquals("[Bob] §ctry using the command /psm reload\n[Bob] §a[ProServer] The config file has been reloaded!\n"
        + "[CONSOLE] §a[ProServer] The config file has been reloaded!\n[broadcast] §bHi Ann\n",
        run("op Bob", "Bob /psm", "Bob /psm reload", "/psm reload", "login Ann"));
  }

  @Test
  public void psname() throws Exception {
    // The typed § comes back as &c in the stored name, and the lore stays null.
    assertEquals("[Bob] §bProServer has set the items name!\n[item Bob] &cBig Sword | null\n",
        run("op Bob", "Bob /psname §cBig Sword", "item Bob"));
  }

  @Test
  public void pslore() throws Exception {
    assertEquals("[Bob] §bProServer has changed the items lore!\n[item Bob] null | [Very sharp]\n",
        run("op Bob", "Bob /pslore Very sharp", "item Bob"));
  }

  @Test
  public void psreset() throws Exception {
    run("op Bob", "Bob /psname Sword", "Bob /pslore Sharp");
    assertEquals("[Bob] §bProServer has reset the items name and lore!\n[item Bob] null | null\n", run("Bob /psreset", "item Bob"));
  }

  @Test
  public void pshelp() throws Exception {
    assertTrue(run("op Bob", "Bob /pshelp").matches("\\[Bob] §aCommands:\n(\\[Bob] §a.*\n){6}\\[Bob] §1Version 1.1 .*\n"));
  }

  @Test
  public void psSign() throws Exception {
    assertTrue(run("op Bob", "Bob /ps-sign").matches("\\[Bob] §aSign Design:\n(\\[Bob] §a.*\n){11}"));
  }

  @Test
  public void commandSignCreation() throws Exception {
    assertEquals("[Bob] §eCreating command sign\n[Bob] §4Please type a command on line 2\n", run("op Bob", "sign Bob [server]"));
  }

  @Test
  public void commandSignClick() throws Exception {
    // Split on |, the sign reads [Server], psname, Sign and Sword; the click gives the item the
    // name Sign Sword.
    run("op Bob", "sign Bob [Server]|psname|Sign|Sword");
    assertEquals("[Bob] §bProServer has set the items name!\n[item Bob] Sign Sword | null\n", run("click Bob", "item Bob"));
  }

  @Test
  public void errorPaths() throws Exception {
    assertEquals("[CONSOLE] You must be a real player!\n", run("/psname Sword"));
    assertEquals("[Bob] §cYou don't have permission for that!\n", run("Bob /psname Sword", "Bob /psm"));
    String error = "[Bob] §4Error: §cEither too few arguments or you have no item in your hand.\n";
    // /psreset with a stray argument gets the error plus the usage PluginCommand sends when
    // onCommand returns false.
    assertEquals(error + error + "[Bob] /psreset\n", run("op Bob", "Bob /psname", "Bob /psreset now"));
    String denied = "[Bob] §cYou don't have permission for that!\n";
    // Bob is still an operator from above, but holding an item with no meta he gets two denials
    // and the /psreset usage.
    assertEquals(denied + denied + "[Bob] /psreset\n", run("empty Bob", "Bob /psname Sword", "Bob /pslore Sharp", "Bob /psreset"));
  }
}
