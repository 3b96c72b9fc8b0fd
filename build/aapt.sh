#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt into the resource apk that Robolectric loads, giving
# each resource the id that R.java gives it (public.xml derived from R.java into an overlay).
# Usage: build/aapt.sh FRAMEWORK_RES_APK OUT_APK
set -euo pipefail
fw=$1
out=$2
t=target/aapt
rm -rf "$t"
mkdir -p "$t/gen" "$t/overlay/values"
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I "$fw" -J "$t/gen" \
	--output-text-symbols "$t"
python3 build/public_ids.py src/main/java/com/ellaza/zzsqs/app/R.java "$t/R.txt" \
	> "$t/overlay/values/public.xml"
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S "$t/overlay" \
	--auto-add-overlay -I "$fw" -F "$out"
