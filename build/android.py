#!/usr/bin/env python3
"""Build step for the Android parts that Maven has no plugin for here.

Explodes the AARs that Maven copied to target/aars, puts their classes in target/classes, makes a
sanitised copy of their resources that Debian's aapt 10 reads, runs aapt to make R for the app and
every library plus the binary resources, and writes Robolectric's test_config.properties.
Usage: python3 build/android.py <target dir>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = os.path.abspath(sys.argv[1])
BASE = os.path.dirname(TARGET)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unzip_classes(jar, out):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if not n.endswith('/') and not n.startswith('META-INF/'):
                z.extract(n, out)


def explode(aar_dir, classes_out, exploded_out):
    libs = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(exploded_out, name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
        stamp = os.path.join(dest, '.unzipped')
        if os.path.exists(stamp) and os.path.isdir(classes_out):
            libs.append(dest)
            continue
        for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
            if os.path.exists(jar):
                unzip_classes(jar, classes_out)
        open(stamp, 'w').close()
        libs.append(dest)
    return libs


def sanitise_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%p?)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def sanitise_res(src, dest, macros):
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        m = re.search(r'-v(\d+)', rel)
        if m and int(m.group(1)) >= 30:
            continue
        for f in files:
            out = os.path.join(dest, rel, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            path = os.path.join(dirpath, f)
            if not f.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding='utf-8') as fh:
                text = fh.read()
            if rel.startswith('values'):
                text = sanitise_values(text)
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda mm: macros.get(mm.group(1), mm.group(0)), text)
            with open(out, 'w', encoding='utf-8') as fh:
                fh.write(text)


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
            with open(path, encoding='utf-8') as fh:
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', fh.read()):
                    macros[name] = value.strip()
    return macros


def package_of(manifest):
    with open(manifest, encoding='utf-8') as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def shim_apk(work):
    """A tiny framework extension that declares android:lStar, which framework-res 29 lacks."""
    res = os.path.join(work, 'res', 'values')
    os.makedirs(res, exist_ok=True)
    with open(os.path.join(work, 'AndroidManifest.xml'), 'w') as fh:
        fh.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(res, 'values.xml'), 'w') as fh:
        fh.write('<resources>\n<attr name="lStar" format="float"/>\n'
                 '<public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n')
    apk = os.path.join(work, 'shim.apk')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(work, 'AndroidManifest.xml'),
                    '-S', os.path.join(work, 'res'), '-F', apk], check=True)
    return apk


def main():
    classes = os.path.join(TARGET, 'classes')
    libs = explode(os.path.join(TARGET, 'aars'), classes, os.path.join(TARGET, 'aar'))
    explode(os.path.join(TARGET, 'test-aars'), os.path.join(TARGET, 'test-aar-classes'),
            os.path.join(TARGET, 'test-aar'))

    apk = os.path.join(TARGET, 'resources.ap_')
    inputs = [os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), os.path.abspath(__file__)]
    for d in ('res', 'assets'):
        for dirpath, _, files in os.walk(os.path.join(BASE, 'src', 'main', d)):
            inputs += [os.path.join(dirpath, f) for f in files]
        inputs.append(os.path.join(BASE, 'src', 'main', d))
    if os.path.exists(apk) and all(os.path.getmtime(i) < os.path.getmtime(apk) for i in inputs):
        return  # resources unchanged since the last run

    res_copy = os.path.join(TARGET, 'aar-res')
    shutil.rmtree(res_copy, ignore_errors=True)
    with_res = [lib for lib in libs if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res'))]
    macros = collect_macros([os.path.join(lib, 'res') for lib in with_res])
    res_args = []
    for lib in with_res:
        dest = os.path.join(res_copy, os.path.basename(lib))
        sanitise_res(os.path.join(lib, 'res'), dest, macros)
        res_args += ['-S', dest]
    packages = sorted({package_of(os.path.join(lib, 'AndroidManifest.xml')) for lib in libs
                       if os.path.exists(os.path.join(lib, 'R.txt'))})

    shim = shim_apk(os.path.join(TARGET, 'shim'))
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    if os.path.exists(apk):
        os.remove(apk)
    os.makedirs(gen)
    manifest = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-S', os.path.join(BASE, 'src', 'main', 'res')] + res_args + [
           '-A', os.path.join(BASE, 'src', 'main', 'assets'), '-I', shim, '-I', FRAMEWORK,
           '--extra-packages', ':'.join(packages), '-J', gen, '-F', apk]
    run = subprocess.run(cmd, capture_output=True, text=True)
    # The shim's lStar lies past framework-res 29's attr table: aapt warns for every use of it.
    print('\n'.join(l for l in (run.stdout + run.stderr).splitlines() if 'ResourceType W' not in l))
    run.check_returncode()

    props = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as fh:
        fh.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=symeto.me\n'
                 % (manifest, apk))


if __name__ == '__main__':
    main()
