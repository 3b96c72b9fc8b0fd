#!/usr/bin/env python3
"""public_ids.py R.java R.txt: prints a public.xml that pins each resource res/ defines to R.java's id."""
import re, sys

rjava, rtxt = open(sys.argv[1], encoding="utf-8").read(), open(sys.argv[2]).read()
defined = set(re.findall(r"^int (\w+) (\w+) ", rtxt, re.M))
print("<resources>")
kind = None
for line in rjava.splitlines():
	m = re.search(r"static final class (\w+)", line)
	if m:
		kind = m.group(1)
		continue
	m = re.search(r"static final int (\w+) = (0x[0-9a-fA-F]+);", line)
	if m and kind != "styleable" and (kind, m.group(1)) in defined:
		if kind == "id":
			print('\t<item type="id" name="%s"/>' % m.group(1))
		print('\t<public type="%s" name="%s" id="%s"/>' % (kind, m.group(1), m.group(2)))
print("</resources>")
