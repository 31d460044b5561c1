/*
 * Unpacks each AAR, patches its res XML through fixForAapt1, runs aapt once over the app's and
 * every AAR's res dirs, then has writeLibraryRs turn the R.txt that aapt wrote into one trimmed R
 * class per library package. Class files taken from AAR jars pass through jetify and then
 * java6IfFrameless on their way into the classes directory, and frameless jars only through
 * java6IfFrameless. The aapt run must finish before writeLibraryRs, which reads its R.txt.
 * deleteTree, unzip and list are the file helpers main relies on.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * generate-sources step (JDK single-file program, run by exec-maven-plugin): java AndroidResources.java key=value...
 * 1. unzip every AAR of aars= (dependency:build-classpath output) into unpacked=/NAME/
 *    (maven-dependency-plugin can't: "No such archiver: 'aar'"); their classes.jar + libs/*.jar go to classes=
 * 2. rewrite aapt2-only XML of the AAR res dirs so that aapt v1 accepts it (see fixForAapt1)
 * 3. aapt package (with assets=): app res first (first -S wins), then every AAR res dir -> R.java for the manifest package
 *    + extraPackages=, R.txt, and apk= (binary resources for Robolectric)
 * 4. R.java for every library package, with only the symbols of its own R.txt but the app's final IDs
 * 5. testConfig= : Robolectric's com/android/tools/test_config.properties
 * 6. a generated Manifest.java is dropped where src= holds that class already (com.brilerix.com.carhousekeeper.Manifest)
 * 7. AAR classes still built on the old support library (SmartRefreshLayout's kernel) get their references pointed at
 *    AndroidX, as Android's jetifier does (see SUPPORT_TO_ANDROIDX)
 * 8. classes of framelessJars= that are Java 7 class files without stack map frames (shrunk for Android only, which
 *    the JVM's verifier rejects: Umeng's common jar) are copied into classes= as Java 6 class files, whose types
 *    the verifier infers itself; AAR classes of that kind (the WeChat SDK's) likewise
 */
public class AndroidResources {
    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        // Every argument must contain '=': the key is the text before the first '=' and the value
        // is everything after it, so "res=a=b" maps res to "a=b", and a repeated key overrides the
        // earlier one. Keys read with get (manifest, res, assets, aars, classes, kotlinClasses,
        // src, testConfig, ...) must be supplied, because Paths.get, List.of and split reject a
        // null.
        for (String a : args) o.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        Path unpacked = Paths.get(o.get("unpacked")), gen = Paths.get(o.get("gen")), apk = Paths.get(o.get("apk"));
        deleteTree(unpacked);   // no stale AARs / R classes after a version change
        deleteTree(gen);
        // The app's res dir is the first -S, ahead of every AAR dir added in the loop.
        // --output-text-symbols puts R.txt next to the apk, where writeLibraryRs later reads it.
        List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", o.get("manifest"), "-I", o.get("frameworkRes"), "-J", gen.toString(),
                "-F", apk.toString(), "--output-text-symbols", apk.getParent().toString(), "-S", o.get("res")));
        if (Files.isDirectory(Paths.get(o.get("assets")))) cmd.addAll(List.of("-A", o.get("assets")));
        Set<String> fullR = new TreeSet<>();                       // packages that get a full R from aapt
        // Package names may be separated by colons, commas or whitespace; splitting an empty value
        // yields one empty string, which the isEmpty check drops.
        for (String p : o.getOrDefault("extraPackages", "").split("[:,\\s]+")) if (!p.isEmpty()) fullR.add(p);
        Map<String, List<Path>> libR = new TreeMap<>();            // library package -> its R.txt files
        // Captures the package attribute of the manifest element; the \s before package keeps it
        // from matching the tail of a longer attribute name.
        Pattern pkg = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);
        Set<String> names = new HashSet<>();
        for (String aar : o.get("aars").split(File.pathSeparator)) {
            if (!aar.endsWith(".aar")) continue;
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            // A repeated AAR file name gets a suffix from the current set size, so a second
            // core.aar seen after three distinct names unpacks to core-3 instead of over the
            // first.
            Path dir = unpacked.resolve(names.add(name) ? name : name + "-" + names.size());
            unzip(Paths.get(aar), dir, false);
            // classes.jar and the libs jars are extracted into both the classes and the
            // kotlinClasses directories; libs jars go in sorted order, and a later entry of the
            // same path overwrites an earlier one.
            for (String classes : List.of(o.get("classes"), o.get("kotlinClasses"))) {
                if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), Paths.get(classes), true);
                if (Files.isDirectory(dir.resolve("libs"))) {
                    for (Path jar : list(dir.resolve("libs"))) if (jar.toString().endsWith(".jar")) unzip(jar, Paths.get(classes), true);
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                // Patched in place before the dir joins the aapt command, because aapt reads the
                // files as they are on disk when it runs.
                fixForAapt1(dir.resolve("res"));
                cmd.addAll(List.of("-S", dir.resolve("res").toString()));   // Maven order: dependents before dependencies
            }
            // An AAR without a manifest or package attribute still contributes its res and
            // classes, but gets no R class.
            Matcher m = pkg.matcher(Files.exists(dir.resolve("AndroidManifest.xml")) ? Files.readString(dir.resolve("AndroidManifest.xml")) : "");
            if (!m.find()) continue;
            Path rTxt = dir.resolve("R.txt");
            // With no R.txt, aapt writes a full R for the package through --extra-packages. An
            // empty R.txt means no R at all. Otherwise writeLibraryRs builds a trimmed R, and
            // several AARs sharing one package add their R.txt files to the same list.
            if (!Files.exists(rTxt)) fullR.add(m.group(1));
            else if (Files.size(rTxt) > 0) libR.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(rTxt);
        }
        // fullR is a TreeSet, so aapt receives the names sorted and each only once.
        if (!fullR.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", fullR)));
        Files.createDirectories(gen);
        System.out.println("[aapt] " + names.size() + " AARs; full R for " + fullR + "; library R for " + libR.keySet());
        if (!Files.exists(Paths.get(o.get("frameworkRes"))) || !Files.isDirectory(Paths.get(o.get("res"))))
            throw new FileNotFoundException(o.get("frameworkRes") + " or " + o.get("res") + " (apt-get install aapt android-framework-res)");
        // inheritIO shows aapt's own messages in the build log. A non-zero exit prints the full
        // command and exits with status 1, before any library R, Manifest cleanup or test config.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) {
            System.err.println("aapt failed: " + String.join(" ", cmd));
            System.exit(1);
        }
        // Must follow aapt: the merged R.txt it just wrote holds the app's final IDs that every
        // library R takes its values from.
        writeLibraryRs(apk.getParent().resolve("R.txt"), libR, gen);
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(f -> f.getFileName().toString().equals("Manifest.java")).collect(Collectors.toList())) {
                // The file's path relative to gen is looked up under src; for example,
                // gen/com/x/Manifest.java is removed when src/com/x/Manifest.java exists, so the
                // two don't clash as one class.
                if (Files.exists(Paths.get(o.get("src")).resolve(gen.relativize(f)))) Files.delete(f);
            }
        }
        for (String jar : o.getOrDefault("framelessJars", "").split(File.pathSeparator)) {
            if (!jar.endsWith(".jar")) continue;
            try (ZipInputStream z = new ZipInputStream(Files.newInputStream(Paths.get(jar)))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    if (!e.getName().endsWith(".class")) continue;
                    byte[] c = z.readAllBytes();
                    // Byte 7 is the low byte of the class file's major version (51 is Java 7). A
                    // class whose bytes name StackMapTable anywhere has frames and is skipped. The
                    // classes copied here are not passed through jetify.
                    if (c[7] != 51 || new String(c, java.nio.charset.StandardCharsets.ISO_8859_1).contains("StackMapTable")) continue;
                    c = java6IfFrameless(c);
                    Path out = Paths.get(o.get("classes")).resolve(e.getName());
                    Files.createDirectories(out.getParent());
                    Files.write(out, c);
                }
            }
        }
        Path testConfig = Paths.get(o.get("testConfig"));
        Files.createDirectories(testConfig.getParent());
        // Two properties lines: the manifest path as given, and the apk path.
        Files.writeString(testConfig, "android_merged_manifest=" + o.get("manifest") + "\nandroid_resource_apk=" + apk + "\n");
    }

    /**
     * AARs built by aapt2 contain XML that aapt v1 rejects; equivalent rewrites:
     * values: <id name="x"/> -> <item type="id" name="x"/> ("Found tag id where item is expected");
     *         <attr format="dimension" name="android:translationX"/> inside a styleable loses format=
     *         (ConstraintLayout 2.x: "Attribute "android:translationX" has already been defined");
     * other xml: "@id/x" -> "@+id/x" (forward references, material: "No resource found that matches the given name").
     */
    static void fixForAapt1(Path res) throws IOException {
        // Every .xml under res is rewritten according to whether its parent dir name starts with
        // "values" (values, values-v21, ...). A file is written back only when its text changed.
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String xml = Files.readString(f), fixed;
                if (!f.getParent().getFileName().toString().startsWith("values")) {
                    // Only "@id/ directly after a quote changes, so attribute values such as
                    // "@id/title" become "@+id/title" while @id/ elsewhere in text stays.
                    fixed = xml.replace("\"@id/", "\"@+id/");
                } else {
                    // Matches only a self-closing tag whose sole attribute is name; for example,
                    // <id name="header"/> becomes <item type="id" name="header"/>.
                    fixed = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // Every attr start tag naming an android: attribute loses its format, so <attr
                    // name="android:translationX" format="dimension"/> becomes <attr
                    // name="android:translationX"/>. quoteReplacement keeps a $ or \ in the tag
                    // from being read as a group reference.
                    fixed = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(fixed)
                            .replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\sformat=\"[^\"]*\"", "")));
                }
                if (!fixed.equals(xml)) Files.writeString(f, fixed);
            }
        }
    }

    /** Like the Android Gradle plugin: library R = symbols of the library's R.txt with the app's final values. */
    static void writeLibraryRs(Path appRTxt, Map<String, List<Path>> libR, Path gen) throws IOException {
        Map<String, String[]> app = new HashMap<>();   // "type name" -> {"int"|"int[]", value}
        // R.txt lines look like "int id title 0x7f0a0012" or "int[] styleable Foo { 0x1, 0x2 }".
        // The split limit of 4 keeps the whole array initializer in the fourth field, and the key
        // "id title" maps to {"int", "0x7f0a0012"}.
        for (String line : Files.readAllLines(appRTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) app.put(f[1] + " " + f[2], new String[] {f[0], f[3]});
        }
        int skipped = 0;
        for (Map.Entry<String, List<Path>> e : libR.entrySet()) {
            // For one library package this maps type to name to finished field text. The TreeMaps
            // sort the output and merge a symbol that appears in several of the package's R.txt
            // files into one field.
            Map<String, Map<String, String>> types = new TreeMap<>();
            for (Path rTxt : e.getValue()) {
                for (String line : Files.readAllLines(rTxt)) {
                    String[] f = line.split(" ", 4);
                    String[] v = f.length == 4 ? app.get(f[1] + " " + f[2]) : null;
                    if (v == null) { skipped++; continue; }   // symbol of an older transitive version
                    // Both the Java type and the value come from the app's R.txt, so the example
                    // line above becomes "int title = 0x7f0a0012" with the merged ID.
                    types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], v[0] + " " + f[2] + " = " + v[1]);
                }
            }
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, fields) -> {
                java.append("  public static final class ").append(type).append(" {\n");
                fields.values().forEach(f -> java.append("    public static final ").append(f).append(";\n"));
                java.append("  }\n");
            });
            // Package com.a.b is written to gen/com/a/b/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n"));
        }
        System.out.println("[aapt] skipped " + skipped + " library R.txt symbols absent from the merged resources");
    }

    /** classesOnly: skip module-info, META-INF (except *.kotlin_module and services) and multi-release dirs. */
    static void unzip(Path zip, Path dest, boolean classesOnly) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (classesOnly && (n.equals("module-info.class") || n.startsWith("META-INF/versions/") || (n.startsWith("META-INF/")
                        && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")))) continue;
                // The normalized target must stay under dest. An entry such as ../x resolves
                // outside it and aborts the unzip with an IOException.
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest.normalize())) throw new IOException("bad zip entry " + n);
                if (e.isDirectory()) Files.createDirectories(out);
                else if (classesOnly && n.endsWith(".class")) { Files.createDirectories(out.getParent()); Files.write(out, java6IfFrameless(jetify(z.readAllBytes()))); }
                else { Files.createDirectories(out.getParent()); Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    /** A Java 7 class file without stack map frames (as in the WeChat SDK's AAR) becomes a Java 6 one (step 8). */
    static byte[] java6IfFrameless(byte[] c) {
        // Changes byte 7 from 51 to 50 in the given array and returns that same array. The length
        // check keeps a file shorter than 8 bytes from being indexed past its end.
        if (c.length > 7 && c[7] == 51 && !new String(c, java.nio.charset.StandardCharsets.ISO_8859_1).contains("StackMapTable")) c[7] = 50;
        return c;
    }

    /** support-library class name prefixes -> AndroidX (the ones the served AARs use), longest first */
    static final String[][] SUPPORT_TO_ANDROIDX = {
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    /** Rewrites the class file's UTF8 constants (class names, descriptors) by SUPPORT_TO_ANDROIDX. */
    static byte[] jetify(byte[] c) {
        // Every mapping starts with android/support/, so a class without that text comes back as
        // the same array. ISO_8859_1 maps each byte to one char and back, so non-ASCII bytes of
        // modified UTF-8 constants survive the round trip.
        if (!new String(c, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
        ByteArrayOutputStream out = new ByteArrayOutputStream(c.length + 256);
        // Copies the magic and version bytes. Bytes 8 and 9 are the constant pool count, which
        // stays valid because entries are rewritten, never added.
        out.write(c, 0, 10);
        int count = ((c[8] & 0xff) << 8) | (c[9] & 0xff), i = 10;
        // Pool indices run from 1 to count - 1.
        for (int n = 1; n < count; n++) {
            int tag = c[i] & 0xff, len;
            if (tag == 1) {
                int l = ((c[i + 1] & 0xff) << 8) | (c[i + 2] & 0xff);
                String s = new String(c, i + 3, l, java.nio.charset.StandardCharsets.ISO_8859_1);
                // Mappings apply in table order, so whole class names must precede their package
                // prefixes. android/support/v4/view/ViewPager becomes
                // androidx/viewpager/widget/ViewPager before the android/support/v4/view/ rule
                // could make it androidx/core/view/ViewPager.
                for (String[] m : SUPPORT_TO_ANDROIDX) s = s.replace(m[0], m[1]);
                byte[] b = s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
                // The new length is written big-endian, and i then skips the old entry's 3 + l
                // bytes.
                out.write(1); out.write(b.length >> 8); out.write(b.length & 0xff); out.write(b, 0, b.length);
                i += 3 + l;
                continue;
            }
            // Fixed entry sizes including the tag byte: Long and Double (5, 6) take 9, Integer,
            // Float, the member and name-and-type refs and the dynamic entries take 5,
            // MethodHandle takes 4, and the remaining single-index kinds take 3.
            len = tag == 5 || tag == 6 ? 9 : tag == 3 || tag == 4 || (tag >= 9 && tag <= 12) || tag == 17 || tag == 18 ? 5 : tag == 15 ? 4 : 3;
            out.write(c, i, len);
            i += len;
            // Long and Double occupy two pool slots, so the counter skips the unused one.
            if (tag == 5 || tag == 6) n++;
        }
        // Everything after the constant pool is copied unchanged.
        out.write(c, i, c.length - i);
        return out.toByteArray();
    }

    static List<Path> list(Path dir) throws IOException {
        // Sorted so libs jars are extracted in the same order on every run, which decides which
        // duplicate entry wins.
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parent directory, so each directory is
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
