#!/usr/bin/env python3
"""Recomputes left-out.txt: the first-commit files that do not compile yet.
Starts from an empty list, compiles (Kotlin, then javac) and adds every file with an error, until the
rest compiles. Run from the project's root: python3 tools/left-out.py [mvn options, e.g. -o]"""
import re, shutil, subprocess, sys

ERR = re.compile(r'^\[ERROR\] (?:file://)?\S*?/target/build-src/(\S+?\.(?:kt|java))[:\[]', re.M)
listed = '\n'.join(sorted(set(l.strip() for l in open('left-out.txt') if l.strip())))
left = set()
while True:
    shutil.rmtree('target/classes', ignore_errors=True)   # no class of an earlier build may stand in
    open('target/left-out-try.txt', 'w').write(''.join(f + '\n' for f in sorted(left)))
    run = subprocess.run(['mvn', '-B', *sys.argv[1:], 'compile', '-Dleft.out=target/left-out-try.txt'],
                         capture_output=True, text=True)
    bad = set(ERR.findall(run.stdout)) - left
    print(f'{len(left)} left out; this round: {len(bad)} more', flush=True)
    if run.returncode == 0:
        break
    if not bad:
        sys.exit('the build fails for another reason:\n' + run.stdout[-4000:])
    left |= bad
open('left-out.txt', 'w').write(''.join(f + '\n' for f in sorted(left)))
print(f'left-out.txt: {len(left)} files (was {len(listed.splitlines())})')
