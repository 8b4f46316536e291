#!/usr/bin/env python3
"""Makes the Android parts that Maven can't: takes each AAR that Maven copied to target/aar, puts
its classes into target/classes and its resources, made readable for Debian's aapt1, beside the
app's; runs aapt for the resource apk that Robolectric reads (assets included) and the app's R;
and writes one R a library package holding the names in that library's R.txt, with aapt's ids.

Usage: android_resources.py BASEDIR TARGETDIR FRAMEWORK_RES_APK
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, target, framework = sys.argv[1:4]
aars = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
symbols = os.path.join(target, "r")


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def macros(res):
    """Material's <macro name="m">value</macro> entries, which aapt1 doesn't know."""
    found = {}
    for root, _, files in os.walk(res):
        for name in files:
            if name.endswith(".xml"):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', read(os.path.join(root, name))):
                    found[m.group(1)] = m.group(2)
    return found


def fix(text, values_folder, expand):
    for name, value in expand.items():
        text = text.replace("@macro/" + name + "<", value + "<").replace('"@macro/' + name + '"', '"' + value + '"')
    if values_folder:
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
        text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r' format="[^"]*"', "", m.group(0)), text)
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    else:
        text = text.replace("@id/", "@+id/")
    return text


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    folder = os.path.join(aars, name)
    if not os.path.isdir(folder):
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if n.endswith(".class")])
        res = os.path.join(folder, "res")
        if os.path.isdir(res):
            expand = macros(res)
            fixed = os.path.join(folder, "res-aapt")
            for sub in sorted(os.listdir(res)):
                if sub.endswith("-v31") or sub.endswith("-v34"):
                    continue
                for file in os.listdir(os.path.join(res, sub)):
                    source = os.path.join(res, sub, file)
                    dest = os.path.join(fixed, sub, file)
                    if file.endswith(".xml"):
                        write(dest, fix(read(source), sub.startswith("values"), expand))
                    else:
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        shutil.copy(source, dest)
    return folder


folders = [unpack(os.path.join(aars, f)) for f in sorted(os.listdir(aars)) if f.endswith(".aar")]
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-0", "ogg",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", framework,
           "-A", os.path.join(base, "src/main/assets"), "-F", os.path.join(target, "resources.ap_"),
           "-J", gen, "--output-text-symbols", symbols, "-S", os.path.join(base, "src/main/res")]
for folder in folders:
    if os.path.isdir(os.path.join(folder, "res-aapt")):
        command += ["-S", os.path.join(folder, "res-aapt")]
os.makedirs(gen, exist_ok=True)
os.makedirs(symbols, exist_ok=True)
subprocess.run(command, check=True)

# "int type name value" and "int[] styleable name { … }" lines, keyed by type and name.
ids = {}
for line in read(os.path.join(symbols, "R.txt")).splitlines():
    kind, rtype, name, value = line.split(" ", 3)
    ids[(rtype, name)] = (kind, value)
for folder in folders:
    rtxt = os.path.join(folder, "R.txt")
    if not os.path.exists(rtxt) or not read(rtxt).strip():
        continue
    package = re.search(r'package="([^"]+)"', read(os.path.join(folder, "AndroidManifest.xml"))).group(1)
    types = {}
    for line in read(rtxt).splitlines():
        _, rtype, name, _ = line.split(" ", 3)
        if (rtype, name) in ids:
            types.setdefault(rtype, []).append(name)
    out = ["package %s;\n\npublic final class R {" % package]
    for rtype, names in sorted(types.items()):
        out.append("    public static final class %s {" % rtype)
        for name in names:
            kind, value = ids[(rtype, name)]
            out.append("        public static final %s %s = %s;" % (kind, name, value.replace("{", "new int[] {") if kind == "int[]" else value))
        out.append("    }")
    out.append("}\n")
    write(os.path.join(gen, package.replace(".", "/"), "R.java"), "\n".join(out))
