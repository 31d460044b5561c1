#!/usr/bin/env python3
"""Recompute the pom's <excludes> for the checkout you are in (run from its root).
Compiles src/main/java + stubs/ + generated R with javac, drops every src/main/java file that has an error,
repeats until the rest compiles, then writes that list into pom.xml.
  --check   only report, don't write the pom
  --base REV  judge regressions against the pom of REV (e.g. main before a merge)
Fails if a stubs/ file has errors, or if a file that is in the build now would have to leave it (a regression)."""
import subprocess, re, sys, os, glob
root = subprocess.run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip()
os.chdir(root)
check = '--check' in sys.argv
r = subprocess.run(['mvn','-o','-q','-B','generate-sources'],capture_output=True,text=True)
if r.returncode: print(r.stdout[-4000:], r.stderr[-2000:]); sys.exit('generate-sources failed (aapt? see above)')
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn','-o','-q','-B','dependency:build-classpath','-Dmdep.outputFile=target/cp.txt','-Dmdep.includeScope=compile'],check=True,capture_output=True)
cp = open('target/cp.txt').read().strip() + ':target/classes'
srcs = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
extra = sorted(glob.glob('target/generated-sources/aapt/**/*.java', recursive=True)) + sorted(glob.glob('stubs/**/*.java', recursive=True))
pom = open('pom.xml', encoding='utf-8').read()
base = sys.argv[sys.argv.index('--base') + 1] if '--base' in sys.argv else None
ref = subprocess.run(['git','show',base + ':pom.xml'],capture_output=True,text=True,check=True).stdout if base else pom
old = set('src/main/java/' + e for e in re.findall(r'^\s*<exclude>(.*?)</exclude>$', ref, re.M))
excluded = set()
errs = ''
while True:
    files = [s for s in srcs if s not in excluded]
    open('target/fp-srcs.txt','w').write('\n'.join(files + extra))
    r = subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','--release','11','-proc:none','-implicit:none',
                        '-d','target/fp-classes','-cp',cp,'@target/fp-srcs.txt'],capture_output=True,text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    print(len(files), "files in;", len(bad), "with errors", sorted(bad)[:12] if len(bad) < 60 else "", file=sys.stderr)
    if not bad: break
    stub_bad = sorted(b for b in bad if b.startswith('stubs/') or b.startswith('target/'))
    if stub_bad:
        print(r.stderr[-6000:], file=sys.stderr); sys.exit('errors in stubs/ or generated files: ' + ' '.join(stub_bad))
    excluded |= bad
    errs += r.stderr
rev = base or 'HEAD'
known = set(subprocess.run(['git','ls-tree','-r','--name-only',rev,'src/main/java'],capture_output=True,text=True).stdout.split())
new_bad = sorted(f for f in excluded - old if f not in known)
if new_bad: print('new files that don\'t compile yet (excluded):'); [print('  ~', f) for f in new_bad]
regress = sorted(f for f in excluded - old if f in known)
came_in = sorted(old - excluded)
print('now in the build (were excluded):', len(came_in)); [print('  +', f) for f in came_in]
if regress:
    print('REGRESSION: these were in the build and no longer compile:'); [print('  -', f) for f in regress]
    for f in regress:
        m = re.search('^' + re.escape(f) + r':\d+: error:.*\n(?:.*\n){0,4}', errs, re.M)
        if m: print(m.group(0))
    sys.exit(1)
if not check:
    lines = ''.join('            <exclude>%s</exclude>\n' % e.replace('src/main/java/','') for e in sorted(excluded))
    pom = re.sub(r'(<excludes>\n)(?:\s*<exclude>.*</exclude>\n)*(\s*</excludes>)', lambda m: m.group(1) + lines + m.group(2), pom, count=1)
    open('pom.xml','w',encoding='utf-8').write(pom)
    print('pom.xml: %d excludes' % len(excluded))
