#!/usr/bin/env python3
"""Copies an AAR's res folder into the form that Debian's aapt (Android 10 framework) reads.

aapt 1 rejects a fraction written as <dimen>, top-level <id name="x"/> tags, <macro> (inlined here), an attribute named twice in
one declare-styleable (or an Android attribute given a format there), an @id/ that a layout
names before it declares it, and the attributes that Android 11 and newer added (android:lStar ...);
folders qualified for Android 11 (v30) and newer are left out, so the base resources serve there.
Usage: aar-res.py <res folder> <out folder>"""
import os, re, shutil, sys
import xml.etree.ElementTree as ET

NEWER_ATTRS = re.compile(r'\s+android:(lStar|fontProviderSystemFontFamily)="[^"]*"')
src, dst = sys.argv[1], sys.argv[2]
for prefix, uri in (('android', 'http://schemas.android.com/apk/res/android'),
                    ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools')):
    ET.register_namespace(prefix, uri)


def newer(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return m is not None and int(m.group(1)) >= 30


macros = {}
for folder in os.listdir(src):
    if folder.startswith('values') and not newer(folder):
        for name in os.listdir(os.path.join(src, folder)):
            for el in ET.parse(os.path.join(src, folder, name)).getroot():
                if el.tag == 'macro':
                    macros[el.get('name')] = (el.text or '').strip()


def inline(text):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


if os.path.isdir(dst):
    shutil.rmtree(dst)
for folder in sorted(os.listdir(src)):
    if newer(folder):
        continue
    os.makedirs(os.path.join(dst, folder))
    for name in os.listdir(os.path.join(src, folder)):
        path, out = os.path.join(src, folder, name), os.path.join(dst, folder, name)
        if not name.endswith('.xml'):
            shutil.copy(path, out)
            continue
        if not folder.startswith('values'):
            with open(path, encoding='utf-8') as f:
                text = f.read()
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            with open(out, 'w', encoding='utf-8') as f:
                f.write(inline(NEWER_ATTRS.sub('', text)))
            continue
        root = ET.parse(path).getroot()
        for el in list(root):
            if el.tag == 'macro':
                root.remove(el)
            elif el.tag == 'id':
                el.tag = 'item'
                el.set('type', 'id')
            elif el.tag == 'declare-styleable':
                seen = set()
                for attr in list(el):
                    if attr.get('name') == 'android:lStar':
                        # Keeps the R.styleable field the library's classes read; nothing sets it.
                        attr.set('name', 'android_lStar')
                        attr.set('format', 'float')
                    elif attr.get('name') in seen:
                        el.remove(attr)
                    elif attr.get('name', '').startswith('android:'):
                        attr.attrib.pop('format', None)
                    seen.add(attr.get('name'))
            elif el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
                el.tag = 'item'
                el.set('type', 'dimen')
                el.set('format', 'fraction')
            elif el.tag == 'style':
                for item in list(el):
                    if item.get('name') in ('android:lStar', 'lStar'):
                        el.remove(item)
        text = ET.tostring(root, encoding='unicode')
        with open(out, 'w', encoding='utf-8') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + inline(NEWER_ATTRS.sub('', text)))
