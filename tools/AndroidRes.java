// Build step (run by exec-maven-plugin as a single-file Java program): the Android resource and AAR work that
// Gradle's Android plugin would do. Unzips the AARs' classes onto the class path, makes the libraries' resources
// readable by Debian's aapt 1, runs aapt to make in.goodapp.digitaldetox.R and the resource APK, writes one R class
// per library package, and Robolectric's test_config.properties.
// Usage: java tools/AndroidRes.java <project dir> <android-all jar>
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * main runs its steps in a fixed order, sharing the paths below and the files under work
 * (target/aar). AARs are unpacked, then library and app resources are rewritten, and
 * frameworkExtra scans those rewritten copies. aapt then compiles them and writes work/R.txt,
 * which writeLibraryR reads. Moving a step ahead of what it reads breaks the build.
 */
public class AndroidRes {
    static final String APP_PACKAGE = "in.goodapp.digitaldetox";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * These paths are set at the start of main; every helper that writes under work relies on
     * that.
     */
    static Path base, target, work;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        work = target.resolve("aar");
        ensureTools();
        // Each list file holds AAR paths joined by the path separator; a missing file means no
        // AARs of that kind.
        List<Path> mainAars = readList(work.resolve("main.txt"));
        List<Path> testAars = readList(work.resolve("test.txt"));
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path exploded = work.resolve("exploded");
        // Old unpacked AARs and rewritten resources are removed first, so files from an earlier
        // run cannot mix into this one.
        deleteTree(exploded);
        deleteTree(work.resolve("res"));
        Map<String, Path> libRTxt = new LinkedHashMap<>();
        List<Path> libRes = new ArrayList<>();
        int n = 0;
        for (Path aar : concat(mainAars, testAars)) {
            boolean test = testAars.contains(aar);
            // The running number keeps AARs with equal file names apart. For example, if the first
            // and sixth AAR are both core.aar, they go to 0-core and 5-core.
            Path dir = exploded.resolve((n++) + "-" + aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            Path jar = dir.resolve("classes.jar");
            // Jars are unpacked straight into the class output, so a class found in two AARs ends
            // up as the copy from the later one.
            if (Files.exists(jar)) unzip(jar, test ? testClasses : classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                for (Path j : ds) unzip(j, test ? testClasses : classes);
            }
            // Test AARs only add classes; their resources and R classes are never used.
            if (test) continue;
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (Files.isDirectory(dir.resolve("res"))) libRes.add(dir.resolve("res"));
            // putIfAbsent keeps the first AAR met for a package. An empty R.txt is passed over,
            // since it would give an empty R class.
            if (pkg != null && Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0)
                libRTxt.putIfAbsent(pkg, dir.resolve("R.txt"));
        }
        // Resources written for aapt2, made acceptable to aapt 1.
        Map<String, String> macros = new HashMap<>();
        // All macros are gathered before any copy, because a file may use a macro that another
        // library defines; a name defined twice keeps the last one read.
        for (Path r : libRes) collectMacros(r, macros);
        List<Path> fixedRes = new ArrayList<>();
        int i = 0;
        for (Path r : libRes) {
            // Numbered folders keep files of the same relative path in different libraries apart.
            Path out = work.resolve("res").resolve(String.valueOf(i++));
            copyFixed(r, out, macros);
            fixedRes.add(out);
        }
        Path appRes = work.resolve("app-res");
        deleteTree(appRes);
        // The app folder is made even when empty, because it is passed to aapt with -S.
        if (Files.isDirectory(base.resolve("src/main/res"))) copyFixed(base.resolve("src/main/res"), appRes, macros);
        else Files.createDirectories(appRes);
        // Framework symbols newer than Debian's framework-res (API 29), with their real ids from android-all.
        Path extra = frameworkExtra(args[1], concat(List.of(appRes), fixedRes));
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // aapt knows API 29's manifest values only: its copy leaves out the special-use service type (API 34).
        Path manifest = work.resolve("AndroidManifest.xml");
        Files.writeString(manifest, Files.readString(base.resolve("src/main/AndroidManifest.xml"))
                .replace(" android:foregroundServiceType=\"specialUse\"", ""));
        // -m with -J writes the app's R.java under gen by package, and --output-text-symbols
        // writes work/R.txt, which is read below. -I adds both framework packages. aapt takes the
        // first -S folder that holds a resource, so the app's resources win over the libraries'.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-J", gen.toString(),
                "--output-text-symbols", work.toString(), "-F", work.resolve("resources.ap_").toString(),
                "-I", extra.toString(), "-I", FRAMEWORK, "-S", appRes.toString()));
        for (Path r : fixedRes) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        run(cmd, true);
        // One R class per library package, with the app's final ids.
        Map<String, String> appSymbols = readSymbols(work.resolve("R.txt"));
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            // The app package already has the R.java that aapt wrote.
            if (e.getKey().equals(APP_PACKAGE)) continue;
            writeLibraryR(e.getKey(), e.getValue(), appSymbols, gen);
        }
        Path cfg = Files.createDirectories(testClasses.resolve("com/android/tools"));
        // Robolectric looks for com/android/tools/test_config.properties on the test class path to
        // find the manifest, the resource APK and the package of R.
        Files.writeString(cfg.resolve("test_config.properties"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static void ensureTools() throws Exception {
        // Nothing is installed when aapt is on PATH and the framework APK exists; installing needs
        // root and apt-get.
        if (which("aapt") && Files.exists(Paths.get(FRAMEWORK))) return;
        if (!"root".equals(System.getProperty("user.name")) || !which("apt-get"))
            throw new IllegalStateException("aapt and android-framework-res are needed: apt-get install aapt android-framework-res");
        List<String> install = List.of("apt-get", "install", "-y", "--no-install-recommends", "aapt", "android-framework-res");
        // The install is first tried without updating the package lists. Only on failure are they
        // updated and the install repeated, this time stopping the build if it fails.
        if (run(install, false) != 0) { run(List.of("apt-get", "update"), true); run(install, true); }
    }

    static boolean which(String tool) {
        // PATH is split on colons, with /usr/bin used when PATH is unset. The tool counts only if
        // an executable file of that name exists in one of those folders.
        for (String d : System.getenv().getOrDefault("PATH", "/usr/bin").split(":"))
            if (Files.isExecutable(Paths.get(d, tool))) return true;
        return false;
    }

    static int run(List<String> cmd, boolean check) throws Exception {
        // stderr joins stdout, and all output is read before waitFor, so the child cannot block on
        // a full pipe. Lines containing ResourceType or starting with W/ are dropped from the
        // echo.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; )
                if (!l.contains("ResourceType") && !l.startsWith("W/")) System.out.println(l);
        }
        int rc = p.waitFor();
        // With check false, the exit code is returned for the caller to judge, as ensureTools
        // does.
        if (check && rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
        return rc;
    }

    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        // Blank entries, such as one left by a trailing separator, are skipped.
        for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    static <T> List<T> concat(List<T> a, List<T> b) { List<T> l = new ArrayList<>(a); l.addAll(b); return l; }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order deletes children before their folder; a file that cannot be deleted is
        // passed over silently.
        try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // META-INF stays out, except Kotlin's module files: kotlinc needs them to find the top-level functions
                // of Kotlin AARs (core-ktx, lifecycle-viewmodel-ktx).
                if (!out.startsWith(dest) || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a later jar overwrite a file of the same path.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // A plain regex runs over the text and takes the first package attribute found; the result
        // is null when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * DOTALL lets a macro body span lines, and the lazy .*? stops at the first closing tag, so two
     * macros in one file stay apart.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        try (var s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                // Only files in values folders, such as values and values-v21, can define macros.
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static void copyFixed(Path res, Path out, Map<String, String> macros) throws Exception {
        List<Path> files;
        try (var s = Files.walk(res)) { files = s.filter(Files::isRegularFile).toList(); }
        for (Path f : files) {
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            String dir = f.getParent().getFileName().toString();
            // Non-XML files and anything in raw folders are copied byte for byte.
            if (!f.toString().endsWith(".xml") || dir.startsWith("raw")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(f, StandardCharsets.UTF_8);
            Matcher mm = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(mm.group(1), mm.group())));
            mm.appendTail(sb);
            x = sb.toString();
            if (dir.startsWith("values")) {
                // The macro definitions themselves are removed from values files once their uses
                // have been replaced.
                x = MACRO.matcher(x).replaceAll("");
                // Both the self-closing and the empty id tag become an id item; for example, <id
                // name="x"/> gives <item type="id" name="x"/>.
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Only a number ending in % or %p is touched. For example, <dimen
                // name="w">50%</dimen> becomes a fraction item, while 8dp is left alone.
                x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([-0-9.]+%p?)</dimen>",
                        "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                // A format attribute on an android: attr declaration is dropped, whichever of name
                // and format comes first.
                x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                x = x.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                Files.writeString(dest, x);
            } else {
                // Every @id reference becomes @+id, so an id is created where it is used even if
                // nothing declares it first.
                x = x.replace("\"@id/", "\"@+id/");
                // extractInlineAttrs writes dest itself, hence the continue.
                if (x.contains(AAPT_NS)) { extractInlineAttrs(x, dest, out.resolve("drawable")); continue; }
                Files.writeString(dest, x);
            }
        }
    }

    /** aapt2's inline {@code <aapt:attr>} resources go to drawable/NAME__N.xml and are referenced by name. */
    static void extractInlineAttrs(String xml, Path dest, Path drawables) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // The NodeList is live, so each removeChild below shrinks it and the loop ends once no
        // aapt:attr is left. Taking the last one first handles an inner aapt:attr before the one
        // around it, so the outer copy already holds the inner reference.
        NodeList list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
        String name = dest.getFileName().toString().replace(".xml", "");
        int n = 0;
        while (list.getLength() > 0) {
            Element attr = (Element) list.item(list.getLength() - 1);
            Element parent = (Element) attr.getParentNode();
            Element child = null;
            // The last element child of aapt:attr is the resource that gets its own file.
            for (Node c = attr.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) child = (Element) c;
            // Files are numbered per source file; for example, ic_logo.xml gives
            // drawable/ic_logo__0.xml, then ic_logo__1.xml.
            String drawable = name + "__" + (n++);
            Document d = f.newDocumentBuilder().newDocument();
            Element copy = (Element) d.importNode(child, true);
            // The copy becomes the root element of its own file, so it needs the android namespace
            // declared on itself.
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", "http://schemas.android.com/apk/res/android");
            d.appendChild(copy);
            Files.createDirectories(drawables);
            write(d, drawables.resolve(drawable + ".xml"));
            String an = attr.getAttribute("name");
            // android: names are set in the android namespace so aapt reads them as framework
            // attributes; other names are set plain.
            if (an.startsWith("android:")) parent.setAttributeNS("http://schemas.android.com/apk/res/android", an, "@drawable/" + drawable);
            else parent.setAttribute(an, "@drawable/" + drawable);
            parent.removeChild(attr);
        }
        write(doc, dest);
    }

    static void write(Document d, Path p) throws Exception {
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(d), new StreamResult(p.toFile()));
    }

    /** A tiny "android" package with the framework attrs and colours that the resources use and API 29 lacks. */
    static Path frameworkExtra(String androidAll, List<Path> resDirs) throws Exception {
        Set<String> known = new HashSet<>();
        // Every dump line matching spec resource 0x... android:type/name gives a type/name key,
        // such as attr/foo.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\w+)").matcher("");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) if (m.reset(l).find()) known.add(m.group(1) + "/" + m.group(2));
        }
        p.waitFor();
        Set<String> used = new TreeSet<>();
        // Four forms count as an attribute use: android:x= on an element, name="android:x" in a
        // style item, ?android:attr/x and ?android:x. Each is recorded as attr/x.
        Pattern attrUse = Pattern.compile("android:(\\w+)\\s*=|name=\"android:(\\w+)\"|\\?android:attr/(\\w+)|\\?android:(\\w+)");
        Pattern refUse = Pattern.compile("@android:(color|dimen|drawable|style|string|integer|bool)/(\\w+)");
        for (Path res : resDirs) try (var s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String x = Files.readString(f);
                Matcher a = attrUse.matcher(x);
                while (a.find()) for (int g = 1; g <= 4; g++) if (a.group(g) != null) used.add("attr/" + a.group(g));
                Matcher b = refUse.matcher(x);
                while (b.find()) used.add(b.group(1) + "/" + b.group(2));
            }
        }
        // What remains is only what the resources use and framework-res lacks.
        used.removeAll(known);
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // The android-all jar gets a class loader with no parent, so android.R is read from that
        // jar alone; a name the jar lacks is skipped.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            for (String u : used) {
                String type = u.substring(0, u.indexOf('/')), name = u.substring(u.indexOf('/') + 1);
                int id;
                try { id = cl.loadClass("android.R$" + type).getField(name).getInt(null); } catch (ReflectiveOperationException e) { continue; }
                // Only attrs, colours and dimens are declared; other types get neither a value nor
                // a public id.
                if (type.equals("attr")) values.append("<attr name=\"").append(name).append("\"/>\n");
                else if (type.equals("color")) values.append("<color name=\"").append(name).append("\">#ff000000</color>\n");
                else if (type.equals("dimen")) values.append("<dimen name=\"").append(name).append("\">0dp</dimen>\n");
                else continue;
                // %08x pads the id to eight hex digits, so 16842752 becomes 0x01010000, and the
                // public entry fixes the resource at that id.
                pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            }
        }
        Path dir = work.resolve("framework-extra");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        // Package android makes these resources resolve as android:name, next to framework-res.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = work.resolve("framework-extra.apk");
        // -x makes aapt create extending, non-application resource ids, the kind the public
        // entries give.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        return apk;
    }

    /** R.txt lines: "int type name value" or "int[] styleable name { ... }". Key "type name" -> line. */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(rtxt)) {
            // The limit of 4 keeps a styleable array such as { 0x1, 0x2 } whole as the fourth
            // part; for example, int attr foo 0x7f010000 is stored under the key attr foo.
            String[] p = l.split(" ", 4);
            if (p.length == 4) m.put(p[1] + " " + p[2], l);
        }
        return m;
    }

    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> app, Path gen) throws IOException {
        // TreeMap orders the nested type classes by name.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String l : Files.readAllLines(rtxt)) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            // A library symbol absent from the app's R.txt is left out. For a kept line, both the
            // int or int[] kind and the value come from the app's line.
            String line = app.get(p[1] + " " + p[2]);
            if (line == null) continue;
            String[] q = line.split(" ", 4);
            String decl = q[0].equals("int[]")
                    ? "    public static final int[] " + q[2] + " = " + q[3] + ";\n"
                    : "    public static final int " + q[2] + " = " + q[3] + ";\n";
            types.computeIfAbsent(q[1], k -> new StringBuilder()).append(decl);
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            sb.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        sb.append("}\n");
        // The file goes under its package path; for example, androidx.core gives
        // gen/androidx/core/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }
}
