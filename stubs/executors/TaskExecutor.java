// Plain stand-in for library internals (dead code kept from the first commit).
package executors;

public class TaskExecutor {
}
