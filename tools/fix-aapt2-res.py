"""aapt v1 (Debian) cannot read some aapt2-era library resources; rewrite them in place under the
unpacked AAR folder: inline <macro>s, drop a format on re-declared android: attrs, make forward @id
references in layouts @+id, point dynamic colours missing from framework-res 29 at black, and write
fraction dimens as <item type="dimen">.  usage: fix-aapt2-res.py UNPACKED_DIR FW_RES_LIST"""
import re, sys, pathlib
root = pathlib.Path(sys.argv[1]); fw = set(open(sys.argv[2]).read().split())
files = list(root.glob('*/res/**/*.xml'))
MAC = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
FMT = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[A-Za-z0-9_]+)"')
DIMF = re.compile(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>')
FWREF = re.compile(r'@android:color/([A-Za-z0-9_]+)')
macros = {}
for p in files:
    if '/values' in str(p.parent):
        t = p.read_text(encoding='utf-8')
        if '<macro' in t: macros.update((n, v.strip()) for n, v in MAC.findall(t))
def resolve(v, d=0):
    return REF.sub(lambda m: resolve(macros[m.group(1)], d + 1) if d < 20 else m.group(0), v)
for p in files:
    t = o = p.read_text(encoding='utf-8')
    if '<macro' in t: t = MAC.sub('', t)
    if '@macro/' in t: t = REF.sub(lambda m: resolve(macros[m.group(1)]), t)
    if 'name="android:' in t: t = FMT.sub(r'<attr name="\1"', t)
    if '%</dimen>' in t: t = DIMF.sub(r'<item name="\1" type="dimen">\2</item>', t)
    if '/layout' in str(p.parent): t = t.replace('="@id/', '="@+id/')
    if '@android:color/' in t:
        t = FWREF.sub(lambda m: m.group(0) if 'color/' + m.group(1) in fw else '@android:color/black', t)
    if t != o: p.write_text(t, encoding='utf-8')
