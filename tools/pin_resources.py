#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml so that aapt gives every resource
found under src/main/res the id that the committed R.java gives it (run by the build before aapt)."""
import os, re, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
RJAVA = os.path.join(ROOT, 'src/main/java/com/bigdata/doctor/R.java')
GENERATED = ('public.xml', 'ids.xml')

def r_values():
    values, kind = {}, None
    for line in open(RJAVA, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (\d+);', line)
        if m and kind != 'styleable':
            values[(kind, m.group(1))] = int(m.group(2))
    return values

def found():
    names, ids = set(), set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split('-')[0]
        for f in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, f)
            text = open(path, encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
            ids.update(re.findall(r'@\+id/(\w+)', text))
            if kind != 'values':
                names.add((kind, f.split('.')[0]))
                continue
            if f in GENERATED:
                continue
            for el in ET.parse(path).getroot():
                tag, name = el.tag, el.get('name')
                if tag == 'item' and el.get('type'):
                    tag = el.get('type')
                    if tag == 'id':
                        names.add(('id', name))
                        continue
                tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                if tag == 'declare-styleable':
                    for attr in el.findall('attr'):
                        names.add(('attr', attr.get('name')))
                        for enum in attr:
                            if enum.get('name'):
                                ids.add(enum.get('name'))
                    continue
                names.add((tag, name))
    return names, ids

def main():
    values = r_values()
    names, ids = found()
    declared = {n for k, n in names if k == 'id'}
    ids_xml = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    ids_xml += ['    <item type="id" name="%s"/>' % i for i in sorted(ids - declared) if ('id', i) in values]
    ids_xml.append('</resources>')
    names |= {('id', i) for i in ids}
    pub = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    pub += ['    <public type="%s" name="%s" id="0x%08x"/>' % (k, n, values[(k, n)])
            for k, n in sorted(names) if (k, n) in values]
    pub.append('</resources>')
    for name, lines in (('ids.xml', ids_xml), ('public.xml', pub)):
        with open(os.path.join(RES, 'values', name), 'w', encoding='utf-8') as out:
            out.write('\n'.join(lines) + '\n')

main()
