"""Prints the packages whose R class the listed source files use: an imported `pkg.R`, or a bare
`R.` in a file that imports no R (its own package).  usage: r-packages.py SRC_DIR LIST"""
import re, sys, pathlib
src = pathlib.Path(sys.argv[1]); pkgs = set()
IMP = re.compile(r'^import\s+([\w.]+)\.R\b', re.M)
PKG = re.compile(r'^package\s+([\w.]+)', re.M)
FQ = re.compile(r'(?<![\w.])((?:[a-z]\w*\.)+)R\.(?:string|drawable|id|layout|color|dimen|style|plurals|array|raw|font|styleable)\b')
BARE = re.compile(r'(?<![\w.])R\.(string|drawable|id|layout|color|dimen|style|plurals|array|raw|font|anim|attr|bool|integer|xml|menu|navigation|styleable|mipmap|animator|transition)\b')
for line in open(sys.argv[2]):
    f = src / line.strip()
    if not line.strip() or not f.is_file(): continue
    t = f.read_text(encoding='utf-8', errors='replace')
    imports = IMP.findall(t)
    pkgs.update(imports)
    pkgs.update(m.rstrip('.') for m in FQ.findall(t))
    if not imports and BARE.search(t):
        m = PKG.search(t)
        if m: pkgs.add(m.group(1).rstrip(';'))
pkgs.discard('android')
print('\n'.join(sorted(pkgs)))
