// Stand-in of the game server: loads one plug-in and plays its events and commands from typed lines.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The lines are in the README; the console is the CommandSender. */
public class StandInServer implements Server, PluginManager, CommandSender {
  private record Handler(EventPriority priority, Listener listener, Method method) {}

  private final PrintStream out;
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final List<Handler> handlers = new ArrayList<>();
  private final Map<String, Gamer> players = new HashMap<>();

  /** Makes plugin.yml's main class from the loader, with its data folder in pluginsFolder, and enables it. */
  @SuppressWarnings("unchecked")
  public StandInServer(ClassLoader loader, File pluginsFolder, PrintStream out) throws Exception {
    this.out = out;
    Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
    ((Map<String, Map<String, String>>) description.get("commands"))
        .forEach((name, command) -> commands.put(name, new PluginCommand(name, command.get("usage"), plugin)));
    plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception {
    ClassLoader jar = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
    StandInServer server = new StandInServer(jar, new File("plugins"), System.out);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      try {
        server.handle(line);
      } catch (Exception e) {
        System.out.println(e);
      }
    }
  }

  public void handle(String line) throws Exception {
    String[] words = line.split(" ", 3);
    if (line.startsWith("/")) {
      dispatch(this, line.substring(1));
    } else if (words[1].startsWith("/")) {
      players.get(words[0]).performCommand(line.substring(words[0].length() + 2));
    } else if (words[0].equals("login")) {
      Gamer player = new Gamer(words[1]);
      PlayerLoginEvent login = new PlayerLoginEvent(player, words.length < 3 ? Result.ALLOWED : Result.valueOf("KICK_" + words[2].toUpperCase()));
      call(login);
      if (login.getResult() != Result.ALLOWED) {
        out.println("[kick " + words[1] + "] " + login.getKickMessage());
        return;
      }
      players.put(words[1], player);
      PlayerJoinEvent join = new PlayerJoinEvent(player, words[1] + " joined the game");
      call(join);
      broadcast(join.getJoinMessage());
    } else if (words[0].equals("quit")) {
      PlayerQuitEvent quit = new PlayerQuitEvent(players.remove(words[1]), words[1] + " left the game");
      call(quit);
      broadcast(quit.getQuitMessage());
    } else {
      Gamer player = players.get(words[1]);
      switch (words[0]) {
        case "op" -> player.op = true;
        case "sign" -> {
          player.sign = new SignBlock(Arrays.copyOf((words[2] + "|||").split("\\|", -1), 4));
          call(new SignChangeEvent(player, player.sign.lines));
        }
        case "empty" -> player.item = new ItemStack(); // an air stack: it has no meta
        case "click" -> call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.sign));
        case "item" -> {
          ItemMeta meta = player.item.getItemMeta();
          out.println("[item " + words[1] + "] " + meta.getDisplayName() + " | " + meta.getLore());
        }
        default -> out.println("Unknown line");
      }
    }
  }

  private boolean dispatch(CommandSender sender, String commandLine) {
    String[] words = commandLine.split(" ");
    PluginCommand command = commands.get(words[0]);
    if (command == null) {
      sender.sendMessage("Unknown command");
      return false;
    }
    command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    return true;
  }

  private void call(Event event) throws Exception {
    for (Handler handler : handlers) {
      // A handler's exception leaves here wrapped in InvocationTargetException and skips later
      // handlers, whereas Bukkit logs it and calls the rest.
      if (handler.method.getParameterTypes()[0].isInstance(event)) handler.method.invoke(handler.listener, event);
    }
  }

  private void broadcast(String message) {
    if (message != null) out.println("[broadcast] " + message);
  }

  public PluginManager getPluginManager() { return this; }
  public PluginCommand getPluginCommand(String name) { return commands.get(name); }

  public void registerEvents(Listener listener, Plugin plugin) {
    // Only public methods are scanned; Bukkit also takes declared non-public ones.
    for (Method method : listener.getClass().getMethods()) {
      EventHandler handler = method.getAnnotation(EventHandler.class);
      if (handler != null) handlers.add(new Handler(handler.priority(), listener, method));
    }
    handlers.sort(Comparator.comparing(Handler::priority));
  }

  public String getName() { return "CONSOLE"; }
  public void sendMessage(String message) { out.println("[CONSOLE] " + message); }
  public boolean hasPermission(String name) { return true; }

  /** Joins as no operator, holding one plain item; an operator has every permission. */
  private class Gamer implements Player {
    private final String name;
    private boolean op;
    private ItemStack item = new ItemStack();
    private SignBlock sign;

    Gamer(String name) {
      this.name = name;
      item.setItemMeta(new Meta());
    }

    public String getName() { return name; }
    public void sendMessage(String message) { out.println("[" + name + "] " + message); }
    /**
     * Only the op flag decides here, whereas Bukkit also applies each permission's default and any
     * attached permissions.
     */
    public boolean hasPermission(String permission) { return op; }
    public ItemStack getItemInHand() { return item; }
    public void setItemInHand(ItemStack item) { this.item = item; }
    public boolean performCommand(String command) { return dispatch(this, command); }
  }

  private record SignBlock(String[] lines) implements Block, Sign {
    /**
     * Every sign here reports SIGN_POST, whatever its text, where Bukkit gives the block's real
     * type.
     */
    public Material getType() { return Material.SIGN_POST; }
    public BlockState getState() { return this; }
    public String getLine(int index) { return lines[index]; }
  }

  private static class Meta implements ItemMeta {
    private String displayName;
    private List<String> lore;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lore) { this.lore = lore; }
  }
}
