// Stand-in server: the tick scheduler (tasks by id, run by heartbeat()); part of the host stand-in, not Spigot's code.
package standin.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import standin.Out;

public class Scheduler implements BukkitScheduler {
    private final TreeMap<Integer, Task> tasks = new TreeMap<>();
    private int nextId = 1;
    private long tick;

    /** Runs one tick: every task due now, in id order; tasks added meanwhile wait for a later tick. */
    public void heartbeat() {
        tick++;
        List<Task> due = new ArrayList<>();
        for (Task t : tasks.values()) if (t.next <= tick) due.add(t);
        for (Task t : due) {
            if (t.cancelled) continue;
            t.next = tick + t.period;
            try {
                t.body.run();
            } catch (Throwable e) {
                Out.line("[console] Task #" + t.id + " for " + t.owner.getName() + " generated an exception: " + e);
                e.printStackTrace();
            }
            if (t.period <= 0) tasks.remove(t.id);
        }
    }

    private Task add(Plugin plugin, Runnable body, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (body == null) throw new IllegalArgumentException("Task cannot be null");
        Task t = new Task(nextId++, plugin, body, tick + Math.max(1, delay), period);
        tasks.put(t.id, t);
        return t;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Any period below 1 becomes 1, so the task repeats every tick; Bukkit turns 0 into 1 but
        // any period below -1 into -1, which runs the task once.
        return add(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public void cancelTask(int taskId) {
        Task t = tasks.remove(taskId);
        if (t != null) t.cancelled = true;
    }

    public void cancelTasks(Plugin plugin) {
        for (Task t : new ArrayList<>(tasks.values())) if (t.owner == plugin) cancelTask(t.id);
    }

    public boolean isQueued(int taskId) {
        return tasks.containsKey(taskId);
    }

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable body;
        final long period;
        long next;
        boolean cancelled;

        Task(int id, Plugin owner, Runnable body, long next, long period) {
            this.id = id;
            this.owner = owner;
            this.body = body;
            this.next = next;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }
}
