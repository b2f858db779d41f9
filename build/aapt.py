#!/usr/bin/env python3
"""Builds the resources with Debian's aapt (v1): the R classes of the app's R packages and of every
library, the resource package, and the test_config.properties through which Robolectric reads them.

Usage: aapt.py ROOT APP_DIR [LIBS_AAR_DIR]
aapt v1 can't read some things in newer library res: <macro> entries (expanded here), framework
attributes newer than Debian's framework-res (android:lStar and the like, dropped here), <id> tags (written as <item type="id">) and a format on a framework attr in a styleable
(dropped); the library res is filtered into APP_DIR/lib-res first.
"""
import os
import re
import filecmp
import shutil
import subprocess
import sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FRAMEWORK_API = 29
APP_PACKAGE = "de.zalriza.android.smarthome"


def framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+)", dump))


def filter_library_res(aar_dir, out_dir):
    """Copies each library's res/ in a form aapt v1 reads; returns the dirs."""
    dirs = []
    known = None
    for name in sorted(os.listdir(aar_dir)):
        res = os.path.join(aar_dir, name, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dest = os.path.join(out_dir, name)
        dirs.append(dest)
        if os.path.isdir(dest):
            continue
        known = known or framework_attrs()
        unknown = lambda m: m.group(0) if m.group(1) in known else ""
        macros = {}
        for root, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    text = open(os.path.join(root, f), encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        macros[m.group(1)] = m.group(2).strip()
        for root, _, files in os.walk(res):
            version = re.search(r"-v(\d+)", os.path.basename(root))
            if version and int(version.group(1)) > FRAMEWORK_API:
                continue
            target = os.path.join(dest, os.path.relpath(root, res))
            os.makedirs(target, exist_ok=True)
            for f in files:
                src = os.path.join(root, f)
                if not f.endswith(".xml"):
                    shutil.copy(src, target)
                    continue
                text = open(src, encoding="utf-8").read()
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                text = re.sub(r'\s+android:(\w+)="[^"]*"', unknown, text)
                text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', unknown, text)
                text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', unknown, text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                if not os.path.basename(root).startswith("values"):
                    text = text.replace('"@id/', '"@+id/')
                with open(os.path.join(target, f), "w", encoding="utf-8") as out:
                    out.write(text)
    return dirs


def library_packages(aar_dir):
    packages = set()
    for name in os.listdir(aar_dir):
        manifest = os.path.join(aar_dir, name, "AndroidManifest.xml")
        rtxt = os.path.join(aar_dir, name, "R.txt")
        if os.path.isfile(manifest) and os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m:
                packages.add(m.group(1))
    return packages


def app_r_packages(src_dir):
    """Every package whose R the sources use: imported, fully qualified, or the file's own package."""
    packages = set()
    for root, _, files in os.walk(src_dir):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            text = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
            for m in re.finditer(r'^import\s+([\w.]+)\.R\b', text, re.M):
                packages.add(m.group(1))
            for m in re.finditer(r'\b((?:[a-z]\w*\.)+)R\.(?:string|id|layout|drawable|color|dimen|style|styleable|'
                                 r'integer|array|plurals|anim|raw|font|xml|menu|attr|mipmap|bool)\b', text):
                packages.add(m.group(1).rstrip("."))
            pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
            if pkg and re.search(r'(?<![\w.])R\.\w+\.\w', text):
                packages.add(pkg.group(1))
    packages.discard("android")
    return packages


def alias_dropped_framework_attrs(aar_dir, r_dir):
    """A styleable index of a dropped framework attr (X_android_lStar) that library code reads points at
    the library's own attr of that name (X_lStar), which the filtered res keeps."""
    wanted = set()
    for name in os.listdir(aar_dir):
        rtxt = os.path.join(aar_dir, name, "R.txt")
        if os.path.isfile(rtxt):
            wanted |= set(re.findall(r"^int styleable (\w+_android_\w+) ", open(rtxt).read(), re.M))
    for root, _, files in os.walk(r_dir):
        for f in files:
            path = os.path.join(root, f)
            text = open(path, encoding="utf-8").read()
            have = dict(re.findall(r"public static final int (\w+)\s*=\s*(\w+);", text))
            extra = [f"        public static final int {field} = {have[field.replace('_android_', '_')]};\n"
                     for field in sorted(wanted - set(have)) if field.replace("_android_", "_") in have]
            if extra:
                text = text.replace("    public static final class styleable {\n",
                                    "    public static final class styleable {\n" + "".join(extra), 1)
                with open(path, "w", encoding="utf-8") as out:
                    out.write(text)


def keep_unchanged(new_dir, out_dir):
    """Moves the new R files to out_dir, leaving a file whose content is unchanged as it was (javac then has
    nothing to redo for it: the R files are large)."""
    new = {os.path.relpath(os.path.join(r, f), new_dir) for r, _, fs in os.walk(new_dir) for f in fs}
    for root, _, files in os.walk(out_dir):
        for f in files:
            if os.path.relpath(os.path.join(root, f), out_dir) not in new:
                os.remove(os.path.join(root, f))
    for rel in new:
        src, dst = os.path.join(new_dir, rel), os.path.join(out_dir, rel)
        if not (os.path.isfile(dst) and filecmp.cmp(src, dst, shallow=False)):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.replace(src, dst)
    shutil.rmtree(new_dir)


def main():
    root, app_dir = sys.argv[1], sys.argv[2]
    aar_dir = sys.argv[3] if len(sys.argv) > 3 else os.path.join(root, "build/libs/target/aar")
    out_dir = os.path.join(app_dir, "generated-sources/r")
    r_dir = os.path.join(app_dir, "generated-sources/r-new")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    lib_res = filter_library_res(aar_dir, os.path.join(app_dir, "lib-res"))
    packages = (library_packages(aar_dir) | app_r_packages(os.path.join(app_dir, "src"))) - {APP_PACKAGE}
    manifest = os.path.join(root, "src/main/AndroidManifest.xml")
    apk = os.path.join(app_dir, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-J", r_dir, "-F", apk, "--extra-packages", ":".join(sorted(packages))]
    for res in [os.path.join(root, "src/main/res")] + lib_res:
        if os.path.isdir(res):
            cmd += ["-S", res]
    assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    alias_dropped_framework_attrs(aar_dir, r_dir)
    keep_unchanged(r_dir, out_dir)
    config = os.path.join(app_dir, "generated-test-resources/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write(f"android_merged_manifest={manifest}\n"
                  f"android_resource_apk={apk}\n"
                  f"android_merged_assets={assets}\n"
                  f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
