#!/usr/bin/env python3
"""The Android steps that Maven lacks; pom.xml runs this before compiling.

1. Each AAR that Maven resolved (target/aars.txt, from dependency:build-classpath): its classes.jar and
   libs/*.jar go into target/classes, where kotlinc, javac and surefire see them; its res is
   copied to target/aar/<name>/res with the rewrites Debian's aapt 1 needs.
2. target/src: src/main/java and stubs/sdk/java as symlinks, less the pom's build.excludes.
3. One aapt run over src/main/res and the libraries' res (app first, each library before its
   own dependencies): com.pelreto.candela.R and com.pelreto.infiny.R, target/resources.ap_,
   and an R for each library from its R.txt with the final ids.
Usage: android.py <build.excludes globs...>
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP_PACKAGES = ("com.pelreto.candela", "com.pelreto.infiny")
SHIPPED_R = {"androidx.lifecycle.runtime", "androidx.lifecycle.ktx", "androidx.lifecycle.viewmodel.ktx"}
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
T = "target"
CLASSES, SRC, AAR = T + "/classes", T + "/src", T + "/aar"


def aars():
    """(name, path) of each resolved AAR, each before the AARs that its POM depends on."""
    paths = [p for p in open(T + "/aars.txt").read().strip().split(os.pathsep) if p.endswith(".aar")]
    order, seen = [], set()

    def visit(path):
        if path in seen:
            return
        seen.add(path)
        ns = "{http://maven.apache.org/POM/4.0.0}"
        for dep in ET.parse(path[:-4] + ".pom").getroot().iter(ns + "dependency"):
            folder = "/%s/%s/" % (dep.findtext(ns + "groupId").replace(".", "/"), dep.findtext(ns + "artifactId"))
            for p in paths:
                if folder in p:
                    visit(p)
        order.append(path)

    for path in paths:
        visit(path)
    return [(os.path.basename(p)[:-4], p) for p in reversed(order)]


def fix_res(res):
    """Rewrites what aapt 1 rejects in a library's res."""
    declared, used = set(), set()
    for folder in os.listdir(res):
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            if not f.endswith(".xml"):
                continue
            text = old = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr [^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
                text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r"@android:color/system_\w+", "#ff808080", text)
                declared |= set(re.findall(r'type="id" name="([^"]+)"', text))
                declared |= set(re.findall(r'name="([^"]+)" type="id"', text))
            else:
                used |= set(re.findall(r"@\+id/(\w+)", text))
            if text != old:
                open(path, "w", encoding="utf-8").write(text)
    if used - declared:  # lets a layout name @id/x before the @+id/x that declares it
        os.makedirs(res + "/values", exist_ok=True)
        with open(res + "/values/aapt_ids.xml", "w") as out:
            out.write("<resources>\n%s</resources>\n" % "".join(
                '<item type="id" name="%s"/>\n' % n for n in sorted(used - declared)))


def unpack(libs):
    os.makedirs(CLASSES, exist_ok=True)
    stamp = CLASSES + "/.aars"
    done = set(open(stamp).read().split()) if os.path.exists(stamp) else set()
    for name, path in libs:
        if name in done and os.path.isdir(os.path.join(AAR, name)):
            continue
        shutil.rmtree(os.path.join(AAR, name), ignore_errors=True)
        with zipfile.ZipFile(path) as z:
            z.extractall(os.path.join(AAR, name))
            jars = [n for n in z.namelist() if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n)]
        for jar in jars:
            with zipfile.ZipFile(os.path.join(AAR, name, jar)) as j:
                for entry in j.namelist():
                    if entry.endswith("/") or entry == "META-INF/MANIFEST.MF":
                        continue
                    target = entry
                    if entry.endswith(".kotlin_module"):  # keep each library's module file
                        target = "META-INF/%s_%s" % (name, os.path.basename(entry))
                    os.makedirs(os.path.dirname(os.path.join(CLASSES, target)), exist_ok=True)
                    with open(os.path.join(CLASSES, target), "wb") as out:
                        out.write(j.read(entry))
        if os.path.isdir(os.path.join(AAR, name, "res")):
            fix_res(os.path.join(AAR, name, "res"))
        done.add(name)
        open(stamp, "w").write("\n".join(sorted(done)))


def lay_sources(excludes):
    """Globs as in Maven: * and ? stay within a folder, ** crosses folders."""
    glob = lambda g: re.escape(g).replace(r"\*\*", ".*").replace(r"\*", "[^/]*").replace(r"\?", "[^/]")
    excluded = re.compile("|".join(glob(g) for g in excludes) or "$^")
    shutil.rmtree(SRC, ignore_errors=True)
    for root in ("src/main/java", "stubs/sdk/java"):
        for folder, _, files in os.walk(root):
            for f in files:
                rel = os.path.relpath(os.path.join(folder, f), root)
                if excluded.fullmatch(rel):
                    continue
                link = os.path.join(SRC, rel)
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(os.path.abspath(os.path.join(folder, f)), link)


def symbols(path):
    """{(type, name): (java type, value)} of an R.txt."""
    out = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def run_aapt(libs):
    res = [d for d in ["src/main/res"] + [os.path.join(AAR, n, "res") for n, _ in libs] if os.path.isdir(d)]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-I", FRAMEWORK, "-J", SRC, "--extra-packages", APP_PACKAGES[1], "-F", T + "/resources.ap_",
           "--output-text-symbols", T]
    for d in res:
        cmd += ["-S", d]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode:
        sys.exit(run.stdout + run.stderr + "aapt failed")
    final = symbols(T + "/R.txt")
    per_package = {}
    for name, _ in libs:
        txt, manifest = (os.path.join(AAR, name, f) for f in ("R.txt", "AndroidManifest.xml"))
        if not os.path.exists(txt) or not os.path.getsize(txt):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if package not in SHIPPED_R and package not in APP_PACKAGES:
            per_package.setdefault(package, set()).update(k for k in symbols(txt) if k in final)
    for package, keys in per_package.items():
        classes = {}
        for kind, name in sorted(keys):
            jtype, value = final[(kind, name)]
            classes.setdefault(kind, []).append("    public static final %s %s = %s;\n" % (jtype, name, value))
        path = os.path.join(SRC, package.replace(".", "/"), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as out:
            out.write("package %s;\n\npublic final class R {\n" % package)
            for kind, fields in sorted(classes.items()):
                out.write("  public static final class %s {\n%s  }\n" % (kind, "".join(fields)))
            out.write("}\n")


if __name__ == "__main__":
    libs = aars()
    unpack(libs)
    lay_sources(" ".join(sys.argv[1:]).split())
    run_aapt(libs)
