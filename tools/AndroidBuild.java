/*
 * The Android half of the Maven build, run by exec-maven-plugin in process-resources as a
 * single-file program (java -cp <jetifier jars> tools/AndroidBuild.java <project dir>).
 *
 * Maven has copied every AAR into target/android/aar-files. This program unpacks them and
 *  1. copies each AAR's res to target/android/res with the fixes that Debian's aapt 1 needs
 *     (see ../shared/build-notes.md): <id> items, android: attrs with a format, -v30+ folders,
 *     ids used before they are defined, and material's inline <aapt:attr> drawables;
 *  2. jetifies the AARs compiled against android.support (the scwang90 refresh layouts) and
 *     unpacks every AAR's classes into target/classes, so they are on the compile and test class path;
 *  3. links src/main/res and the AARs' res with aapt against the framework-res.apk of the
 *     android-framework-res package, making R for the app and for each AAR package, and the
 *     resource file that Robolectric reads;
 *  4. compiles those R classes into target/classes and writes Robolectric's
 *     com/android/tools/test_config.properties into target/test-classes.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Every step runs from main in one pass; the static helpers share no state and get what they need,
 * such as paths and the ids set, as arguments.
 */
public class AndroidBuild {
    /**
     * Given to aapt with -I so that android: attributes and framework resources resolve while
     * linking, without being packaged.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Takes the first package attribute of an AAR manifest; each value found ends up in
     * --extra-packages, so aapt writes an R class for that package too.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches @+id/ references whose name has letters, digits, underscores or dots; for example,
     * "@+id/title_bar" yields "title_bar".
     */
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * Finds an API-level qualifier in a res folder name; copyRes looks only at the first match, so
     * "values-v31" is skipped and "drawable-v21" is kept.
     */
    static final Pattern HIGH_API = Pattern.compile("-v(\\d+)");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path out = base.resolve("target/android");
        Path classes = base.resolve("target/classes");
        Path res = out.resolve("res");
        Path gen = out.resolve("gen");
        // Cleared so resources and R sources from an earlier run can't linger; target/classes is
        // kept, and unzip overwrites the files in it.
        deleteTree(res);
        deleteTree(gen);
        Files.createDirectories(classes);

        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        Set<String> ids = new TreeSet<>();
        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(out.resolve("aar-files"))) {
            // Sorted by file name, so the AARs, and the -S dirs given to aapt, come in the same
            // order on every run.
            aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aarFile : aarFiles) {
            String name = aarFile.getFileName().toString().replace(".aar", "");
            Path aar = out.resolve("aars/" + name);
            deleteTree(aar);
            unzip(aarFile, aar, false);
            Path rtxt = aar.resolve("R.txt");
            Path aarRes = aar.resolve("res");
            // Only an AAR with a res dir and a non-empty R.txt adds a res copy and a package; a
            // classes-only AAR adds neither.
            if (Files.isDirectory(aarRes) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                // The manifest must exist when the condition holds; otherwise readString throws
                // and the build stops.
                Matcher m = PACKAGE.matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
                Path copy = res.resolve(name);
                copyRes(aarRes, copy, ids);
                resDirs.add(copy);
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
            if (Files.isDirectory(aar.resolve("libs"))) {
                try (Stream<Path> s = Files.list(aar.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                // Only AARs whose name starts with "refresh-" are jetified, for classes.jar and
                // each libs jar alike; the jetified copy is what gets unzipped.
                if (name.startsWith("refresh-")) jar = jetify(jar, out.resolve("jetified/" + name + ".jar"));
                // Later AARs overwrite same-named class files from earlier ones, since unzip
                // replaces existing files.
                unzip(jar, classes, true);
            }
        }
        // Ids that library layouts use before any file defines them.
        Path idsDir = res.resolve("_ids/values");
        // The TreeSet gives each collected id once and in sorted order; the file goes in a res dir
        // of its own, added after all AAR dirs.
        Files.createDirectories(idsDir);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsDir.resolve("ids.xml"), sb.append("</resources>\n").toString());
        resDirs.add(res.resolve("_ids"));

        // -m writes R sources into package folders under -J, and --auto-add-overlay lets a
        // resource found only in a later -S dir be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Path assets = base.resolve("src/main/assets");
        // Assets are passed only when the folder exists, but its path is written to the test
        // config either way.
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Packages are joined with colons, for example "a.b" and "c.d" give "a.b:c.d".
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString()));
        // gen was deleted above and aapt writes the R sources into it.
        Files.createDirectories(gen);
        // aapt's output goes to the build's console; a non-zero exit throws and stops the build.
        run(cmd);

        List<File> rFiles;
        // Walks the package folders that -m made, picking up every generated R.java.
        try (Stream<Path> s = Files.walk(gen)) {
            rFiles = s.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // The R classes are compiled next to the unzipped AAR classes in target/classes.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "-g:none"),
                    null, fm.getJavaFileObjectsFromFiles(rFiles)).call();
            // call returns false on any compile error.
            if (!ok) throw new IllegalStateException("R classes did not compile");
        }

        // Written under target/test-classes so the file is on the test class path at
        // com/android/tools.
        Path config = base.resolve("target/test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + out.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.calravex.home\n");
    }

    /** Copies one AAR's res, applying aapt 1's fixes, and collects the ids it uses. */
    static void copyRes(Path from, Path to, Set<String> ids) throws Exception {
        // Only subfolders of res are walked; files lying directly in res are ignored.
        List<Path> dirs;
        try (Stream<Path> s = Files.list(from)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path dir : dirs) {
            String folder = dir.getFileName().toString();
            Matcher api = HIGH_API.matcher(folder);
            // Folders at API level 30 or higher are dropped; for example, "values-v30" is skipped
            // and "values-v29" is copied.
            if (api.find() && Integer.parseInt(api.group(1)) >= 30) continue;
            Path target = to.resolve(folder);
            Files.createDirectories(target);
            List<Path> files;
            try (Stream<Path> s = Files.list(dir)) { files = s.collect(Collectors.toList()); }
            for (Path f : files) {
                Path dest = target.resolve(f.getFileName().toString());
                // Non-XML files, such as images, are copied byte for byte.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
                String text = Files.readString(f);
                if (folder.startsWith("values")) {
                    // For example, <attr format="color" name="android:textColor"/> and <attr
                    // name="android:gravity" format="integer"/> both lose their format attribute,
                    // and <id name="x"/> becomes an item of type id.
                    text = text.replaceAll("<id\\s+name=", "<item type=\"id\" name=")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:")
                            .replaceAll("(<attr name=\"android:[A-Za-z]+\")\\s+format=\"[^\"]*\"", "$1");
                }
                // Ids are collected from every XML file in every kept folder, after the rewrites.
                Matcher m = PLUS_ID.matcher(text);
                while (m.find()) ids.add(m.group(1));
                Files.writeString(dest, text);
                // Works on the copy, so the AAR's own file stays as it was; extracted files go
                // under the copy's root.
                if (text.contains("aapt:attr")) extractInlineResources(dest, to);
            }
        }
    }

    /** Moves each inline aapt:attr resource into a file of its own and points the attribute at it. */
    static void extractInlineResources(Path file, Path resRoot) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        // Namespace-aware parsing lets getElementsByTagNameNS match aapt:attr by URI, whatever
        // prefix the file uses.
        Document doc = f.newDocumentBuilder().parse(file.toFile());
        NodeList list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
        String folder = file.getParent().getFileName().toString();
        // Qualifiers are everything from the first dash: "drawable-v21" gives "-v21", so the
        // extract lands in drawable-v21 or animator-v21; "layout" gives "".
        String qualifiers = folder.contains("-") ? folder.substring(folder.indexOf('-')) : "";
        String baseName = file.getFileName().toString().replace(".xml", "");
        // The list is live and shrinks as attrs are removed, so walking from the end keeps
        // unvisited indexes valid; a nested aapt:attr, later in document order, is also extracted
        // before its enclosing one, whose copied child then already holds the reference.
        for (int i = list.getLength() - 1; i >= 0; i--) {
            Element attr = (Element) list.item(i);
            Element child = null;
            // Takes the first element child, skipping text and comments.
            for (Node n = attr.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) { child = (Element) n; break; }
            }
            Element parent = (Element) attr.getParentNode();
            parent.removeChild(attr);
            // An attr with no element child is still removed, but nothing is extracted for it.
            if (child == null) continue;
            String tag = child.getLocalName();
            // For example, a vector inside avd.xml in "drawable" goes to
            // drawable/avd_inline_0.xml, while an objectAnimator goes under animator.
            String type = Set.of("objectAnimator", "set", "animator", "propertyValuesHolder").contains(tag)
                    ? "animator" : "drawable";
            String name = baseName + "_inline_" + i;
            Document own = f.newDocumentBuilder().newDocument();
            Element root = (Element) own.importNode(child, true);
            // The imported root no longer sits under the original document's namespace
            // declaration, so the android prefix is declared on it again.
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
            own.appendChild(root);
            Path dir = resRoot.resolve(type + qualifiers);
            Files.createDirectories(dir);
            write(own, dir.resolve(name + ".xml"));
            // The attr's name attribute, for example "android:drawable", becomes a real attribute
            // on the parent, pointing at the new file.
            parent.setAttributeNS(ANDROID_NS, attr.getAttribute("name"), "@" + type + "/" + name);
        }
        // The source file is rewritten only after every inline resource has been extracted.
        write(doc, file);
    }

    static void write(Document doc, Path file) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(doc), new StreamResult(file.toFile()));
    }

    /** Rewrites android.support references to androidx with the jetifier's default mapping. */
    static Path jetify(Path jar, Path to) throws Exception {
        Files.createDirectories(to.getParent());
        // Any earlier output is removed so the jetifier writes a fresh jar.
        Files.deleteIfExists(to);
        // The jetifier classes are looked up by name on the class path given with -cp; if they are
        // absent, Class.forName throws and the build stops.
        Class<?> parser = Class.forName("com.android.tools.build.jetifier.core.config.ConfigParser");
        Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
        Class<?> processorClass = Class.forName("com.android.tools.build.jetifier.processor.Processor");
        Class<?> configClass = Class.forName("com.android.tools.build.jetifier.core.config.Config");
        Object companion = processorClass.getField("Companion").get(null);
        // The six flags are passed in order, with only the third set to true.
        Object processor = companion.getClass().getMethod("createProcessor3", configClass, boolean.class, boolean.class,
                boolean.class, boolean.class, boolean.class, String.class)
                .invoke(companion, config, false, false, true, false, false, null);
        Class<?> mapping = Class.forName("com.android.tools.build.jetifier.processor.FileMapping");
        Object one = mapping.getConstructor(File.class, File.class).newInstance(jar.toFile(), to.toFile());
        // A one-element set maps the input jar to its output path.
        processorClass.getMethod("transform2", Set.class, boolean.class, boolean.class)
                .invoke(processor, Set.of(one), true, false);
        return to;
    }

    static void unzip(Path zip, Path into, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directory entries need no copy, since parents are created per file; names
                // containing ".." anywhere, such as "a/../b", are skipped.
                if (e.isDirectory() || n.contains("..")) continue;
                // When unpacking classes, jar metadata and module descriptors are left out so they
                // don't pile up in target/classes.
                if (classesOnly && (n.startsWith("META-INF/") || n.equals("module-info.class"))) continue;
                Path dest = into.resolve(n);
                Files.createDirectories(dest.getParent());
                // REPLACE_EXISTING lets later jars overwrite files that earlier ones wrote.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends the command's output to this process's console.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their parents, because a directory must be
            // empty to be deleted; p itself comes last.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
