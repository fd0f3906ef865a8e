#!/usr/bin/env python3
"""hilt-components.py SRC_ROOT ACTIVE_ROOT STUBS_ROOT

Writes the Hilt component file that the dagger step compiles. While parts of the program are not built
yet, its checked-in ZendeNoApplication_HiltComponents.java names modules, injectors and custom components
that don't exist in the build: this copies it from SRC_ROOT into ACTIVE_ROOT (build/src-active) with only
the imports, module entries and implemented interfaces whose classes are built (declared in ACTIVE_ROOT or
STUBS_ROOT; library packages kept), and drops a subcomponent whose builder type isn't built, with its
builder module. It also writes the two *_LazyMapKey classes that Dagger would have written beside each
listed ViewModel's *_HiltModules. Does nothing until com/zendeno/Hilt_ZendeNoApplication.java is built.
"""
import os
import re
import sys

SRC, ACTIVE, STUBS = sys.argv[1:4]
PKG = 'com.zendeno'
NAME = 'ZendeNoApplication_HiltComponents'
LIBRARY = ('dagger.', 'androidx.', 'javax.', 'java.', 'com.google.', 'kotlin.')

if not os.path.exists(os.path.join(ACTIVE, 'com/zendeno/Hilt_ZendeNoApplication.java')):
    sys.exit(0)

KT_DECL = re.compile(r'^(?:@\S+\s+)*(?:(?:public|internal|private|abstract|open|sealed|data|enum|annotation|fun|value|inline)\s+)*'
                     r'(?:class|interface|object)\s+(\w+)', re.M)
built = set()
for root in (ACTIVE, STUBS):
    for d, _, files in os.walk(root):
        for f in files:
            if not f.endswith(('.java', '.kt')):
                continue
            text = open(os.path.join(d, f), encoding='utf-8').read()
            m = re.search(r'^package\s+([\w.]+)', text, re.M)
            pkg = m.group(1) if m else ''
            names = [f[:-5]] if f.endswith('.java') else KT_DECL.findall(text)
            built.update(pkg + '.' + n for n in names)

text = open(os.path.join(SRC, 'com/zendeno', NAME + '.java'), encoding='utf-8').read()
imports = dict((fq.rsplit('.', 1)[1], fq) for fq in re.findall(r'^import ([\w.]+);', text, re.M))
nested = set(re.findall(r'^  (?:@\w+\s+)*(?:public abstract static class|interface) (\w+)', text, re.M))


def is_built(fq):
    if fq.startswith(LIBRARY):
        return True
    parts = fq.split('.')
    for i in range(len(parts), 0, -1):  # a nested class is built when its outer class is
        if '.'.join(parts[:i]) in built:
            return True
    return False


def fqn(name):
    first = name.split('.')[0]
    if first in imports:
        return imports[first] + name[len(first):]
    return name if first in ('com', 'dagger', 'androidx', 'app') else PKG + '.' + name


def resolves(name):
    return name.split('.')[0] in nested or is_built(fqn(name))


head, body = text.split('public final class ' + NAME + ' {', 1)
head = ''.join(line for line in head.splitlines(True)
               if not line.startswith('import ') or is_built(line[7:].strip().rstrip(';')))
chunks = body.split('\n\n')
# subcomponents whose builder type isn't built go, with their builder modules
dropped = set()
for ch in chunks:
    m = re.search(r'static class (\w+) .*?interface Builder extends (\w+)', ch, re.S)
    if m and not resolves(m.group(2)):
        dropped.add(m.group(1))
chunks = [ch for ch in chunks
          if not any(re.search(r'(static class|interface) %s(BuilderModule)? ' % d, ch) for d in dropped)]


def keep_entry(m):
    name = m.group(2)
    if name.split('.')[0].replace('BuilderModule', '') in dropped or not resolves(name):
        return ''
    return m.group(0)


def filter_implements(m):
    names = [n.strip() for n in m.group(1).split(',')]
    kept = [n for n in names if resolves(n)]
    sep = ',\n      ' if '\n' in m.group(1) else ', '
    return 'implements ' + sep.join(kept) + ' {'


out = []
for ch in chunks:
    ch = re.sub(r'^(\s+)([\w.]+)\.class,?[ \t]*\n', keep_entry, ch, flags=re.M)
    ch = re.sub(r'(modules = )([\w.]+)\.class', lambda m: m.group(0) if resolves(m.group(2)) else m.group(1) + '{}', ch)
    ch = re.sub(r'implements ([^{]*)\{', filter_implements, ch)
    out.append(ch)
result = head + 'public final class ' + NAME + ' {' + '\n\n'.join(out)
with open(os.path.join(ACTIVE, 'com/zendeno', NAME + '.java'), 'w', encoding='utf-8') as f:
    f.write(result)

# the *_LazyMapKey classes of each listed ViewModel module
for vm, module in re.findall(r'^\s+([\w.]+)_HiltModules\.(BindsModule|KeyModule)\.class', result, re.M):
    vm_fq = fqn(vm + '_HiltModules')[:-len('_HiltModules')]
    pkg, simple = vm_fq.rsplit('.', 1)
    src = os.path.join(ACTIVE, pkg.replace('.', '/'), simple + '_HiltModules.java')
    method = 'binds' if module == 'BindsModule' else 'provide'
    if os.path.exists(src):
        part = open(src, encoding='utf-8').read().split('class ' + module, 1)[-1]
        m = re.search(r'@LazyClassKey[^;]*?\s(\w+)\(', part, re.S)
        if m:
            method = m.group(1)
    key = '%s_HiltModules_%s_%s_LazyMapKey' % (simple, module, method[0].upper() + method[1:])
    with open(os.path.join(ACTIVE, pkg.replace('.', '/'), key + '.java'), 'w', encoding='utf-8') as f:
        f.write('package %s;\n\n@dagger.internal.IdentifierNameString\npublic final class %s {\n'
                '  @dagger.internal.KeepFieldType\n  %s keepFieldType;\n\n'
                '  public static String lazyClassKeyName = "%s";\n}\n' % (pkg, key, simple, vm_fq))
