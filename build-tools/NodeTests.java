// Build step run by Maven (exec-maven-plugin) in the test phase:
//   java build-tools/NodeTests.java <test dir>
// Runs Node's built-in test runner (`node --test <test dir>`: it picks Node's test file names such as
// *.test.js, *.test.mjs) over the pages' logic; a failing test fails the build. Without any script there
// it says so and passes.

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

public class NodeTests {

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args[0]);
        // A .js, .cjs or .mjs file at any depth counts, and matches requires the whole path to end
        // in that extension. A missing directory counts as having none, so the step passes.
        boolean any = false;
        if (Files.isDirectory(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                any = s.anyMatch(p -> p.toString().matches(".*\\.[cm]?js$"));
            }
        }
        if (!any) {
            System.out.println("[node] no test scripts under " + dir + ": skipped");
            return;
        }
        List<String> cmd = List.of("node", "--test", dir.toString() + "/");
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) {
            System.err.println("[node] tests failed (exit " + rc + ")");
        }
        // Node's exit code becomes this JVM's exit code, success included, so a failing test fails
        // the Maven step.
        System.exit(rc);
    }
}
