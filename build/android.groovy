// The Android build steps that Maven has no plugin for, run by gmavenplus at generate-sources:
//  1. unpack each AAR and put its classes.jar (and libs/*.jar) on the class path;
//  2. merge the AARs' manifests into the app's;
//  3. link src/main/res and the AARs' res with aapt (R classes, and the .ap_ Robolectric loads);
//  4. write test_config.properties, which is how Robolectric finds the manifest and the .ap_;
//  5. mirror src/main/java, less the files listed in not-yet-built.txt, as the source root.
import groovy.xml.XmlParser
import groovy.xml.XmlNodePrinter
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource

import java.nio.file.Files
import java.util.zip.ZipFile

File base = project.basedir
File target = new File(project.build.directory)
String appPackage = 'com.caldebex.designmobilecn'
// The first commit's code imports R from these packages too; each gets the app's whole table.
List<String> ownRPackages = ['com.caldebex.fotorsdk', 'com.caldebex.fotorsdk.editor', 'com.caldebex.fotorsdk.store',
                             'com.caldebex.fotorsdk.imagepicker', 'com.caldebex.fotorsdk.collage']
String frameworkRes = '/usr/share/android-framework-res/framework-res.apk'

def run = { List<String> cmd ->
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    String out = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("${cmd[0]} failed:\n${out}")
    out
}

// 1. AARs
File aarRoot = new File(target, 'aars')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def aarHandler = new DefaultArtifactHandler('aar')
aarHandler.addedToClasspath = true
aarHandler.language = 'java'
List<File> aarDirs = []
Set artifacts = new LinkedHashSet(project.artifacts)
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, '.unpacked').exists()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                File f = new File(dir, e.name)
                if (e.directory) { f.mkdirs(); return }
                f.parentFile.mkdirs()
                f.withOutputStream { it << zip.getInputStream(e) }
            }
        }
        new File(dir, '.unpacked').text = ''
    }
    aarDirs << dir
    File classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        // An AAR with no code: an empty jar keeps the class path valid.
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = aarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${jar.name - '.jar'}", a.version, a.scope,
                'jar', null, jarHandler)
        extra.file = jar
        artifacts << extra
    }
}
project.artifacts = artifacts

// 2. Manifest merge
File mainManifest = new File(base, 'src/main/AndroidManifest.xml')
String androidNs = 'http://schemas.android.com/apk/res/android'
String toolsNs = 'http://schemas.android.com/tools'
def parser = { -> new XmlParser(false, false) }
Node app = parser().parse(mainManifest)
Node application = app.application[0]
def nameOf = { Node n -> n.attribute('android:name') }
Set<String> removed = [] as Set
app.depthFirst().each { Node n -> if (n.attribute('tools:node') == 'remove') removed << nameOf(n) }
Set<String> present = [] as Set
app.depthFirst().each { Node n -> if (nameOf(n)) present << "${n.name()}:${nameOf(n)}".toString() }
aarDirs.each { dir ->
    File m = new File(dir, 'AndroidManifest.xml')
    if (!m.exists()) return
    Node lib = parser().parse(new File(dir, 'AndroidManifest.xml').text
            .replace('${applicationId}', appPackage).with { new ByteArrayInputStream(it.getBytes('UTF-8')) })
    def take = { Node into, Node n ->
        String key = "${n.name()}:${nameOf(n)}"
        if (!nameOf(n) || present.contains(key) || removed.contains(nameOf(n))) return
        present << key
        into.append(n)
    }
    lib.children().findAll { it instanceof Node && it.name() in ['uses-permission', 'permission'] }.each { take(app, it) }
    lib.application[0]?.children()?.findAll { it instanceof Node }?.each { take(application, it) }
}
// Strip tools: attributes and removed elements.
app.depthFirst().findAll { Node n -> n.attribute('tools:node') == 'remove' }.each { Node n -> n.parent().remove(n) }
app.depthFirst().each { Node n -> n.attributes().keySet().removeAll { it.toString().startsWith('tools:') } }
app.attributes().remove('xmlns:tools')
File mergedManifest = new File(target, 'merged/AndroidManifest.xml')
mergedManifest.parentFile.mkdirs()
mergedManifest.withWriter('UTF-8') { w ->
    w << '<?xml version="1.0" encoding="utf-8"?>\n'
    def printer = new XmlNodePrinter(new PrintWriter(w))
    printer.preserveWhitespace = true
    printer.print(app)
}

// 3. Resources: copies of the AARs' res rewritten for aapt 1, then one aapt package.
File aarRes = new File(target, 'aar-res')
List<File> resDirs = [new File(base, 'src/main/res')]
aarDirs.each { dir ->
    File res = new File(dir, 'res')
    if (!res.exists()) return
    File copy = new File(aarRes, dir.name)
    if (!copy.exists()) {
        res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            File out = new File(copy, f.path.substring(res.path.length()))
            out.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), out.toPath()); return }
            String t = f.getText('UTF-8')
            if (f.parentFile.name.startsWith('values')) {
                t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<id name="([^"]+)">\s*<\/id>/, '<item type="id" name="$1"/>')
                     .replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                     .replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
                     .replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+)%<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2%</item>')
            } else {
                t = t.replaceAll(/"@id\//, '"@+id/')
            }
            out.setText(t, 'UTF-8')
        }
    }
    resDirs << copy
}
File genR = new File(target, 'generated-sources/r')
genR.deleteDir(); genR.mkdirs()
File symbols = new File(target, 'r-symbols')
symbols.mkdirs()
File apk = new File(target, 'app.ap_')
File assets = new File(base, 'src/main/assets')
List<String> aapt = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', mergedManifest.path,
                     '-I', frameworkRes, '-J', genR.path, '-F', apk.path, '--output-text-symbols', symbols.path,
                     '-0', 'tflite']
resDirs.findAll { it.exists() }.each { aapt += ['-S', it.path] }
if (assets.exists()) aapt += ['-A', assets.path]
run(aapt)

// R classes for the other packages, from R.txt: each line "int type name value" or "int[] styleable name { … }".
Map<String, Map<String, String>> table = [:].withDefault { [:] }
Map<String, String> kinds = [:]
new File(symbols, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) { table[m[0][2]][m[0][3]] = m[0][4]; kinds["${m[0][2]}/${m[0][3]}"] = m[0][1] }
}
def writeR = { String pkg, Map<String, Collection<String>> names ->
    File f = new File(genR, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "package ${pkg};\n\npublic final class R {\n"
        names.each { type, list ->
            w << "  public static final class ${type} {\n"
            list.each { n ->
                String v = table[type][n]
                if (v == null) return
                String k = kinds["${type}/${n}"]
                w << (k == 'int[]' ? "    public static final int[] ${n} = ${v};\n" : "    public static final int ${n} = ${v};\n")
            }
            w << "  }\n"
        }
        w << "}\n"
    }
}
Map<String, Collection<String>> all = table.collectEntries { type, m -> [type, m.keySet()] }
ownRPackages.each { writeR(it, all) }
aarDirs.each { dir ->
    File txt = new File(dir, 'R.txt')
    File m = new File(dir, 'AndroidManifest.xml')
    if (!txt.exists() || !m.exists() || txt.length() == 0) return
    String pkg = new XmlParser(false, false).parse(m).attribute('package')
    if (pkg == appPackage || ownRPackages.contains(pkg)) return
    Map<String, Collection<String>> names = [:].withDefault { new LinkedHashSet() }
    txt.eachLine { line ->
        def mm = line =~ /^int(?:\[\])? (\w+) (\w+) /
        if (mm) names[mm[0][1]] << mm[0][2]
    }
    File existing = new File(genR, pkg.replace('.', '/') + '/R.java')
    if (!existing.exists()) writeR(pkg, names)
}
project.addCompileSourceRoot(genR.path)

// 4. Robolectric's view of the app
File testConfig = new File(target, 'generated-test-resources/com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_merged_manifest=${mergedManifest.path}\nandroid_resource_apk=${apk.path}\n"
def testRes = new Resource()
testRes.directory = new File(target, 'generated-test-resources').path
project.addTestResource(testRes)

// 5. Sources: src/main/java less the files not yet in the build, mirrored as links.
File javaRoot = new File(base, 'src/main/java')
File mirror = new File(target, 'main-src')
Set<String> left = new File(base, 'not-yet-built.txt').readLines()*.trim()
        .findAll { it && !it.startsWith('#') } as Set
mirror.deleteDir()
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    String rel = f.path.substring(javaRoot.path.length() + 1)
    if (left.contains(rel)) return
    File link = new File(mirror, rel)
    link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath())
}
project.compileSourceRoots.remove(javaRoot.path)
project.addCompileSourceRoot(mirror.path)
File stubs = new File(base, 'stubs')
if (stubs.exists()) project.addCompileSourceRoot(stubs.path)
println "android.groovy: ${aarDirs.size()} AARs, ${left.size()} sources not yet built"
