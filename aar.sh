#!/bin/sh
# Puts the AARs' classes into target/classes and builds R from the app's and the AARs' res with aapt.
set -e
cd target
rm -rf aarx generated-sources/r
mkdir -p aarx classes generated-sources/r
S=""; P=""
for a in aar/*.aar; do
  d=aarx/$(basename "$a" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "../../$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd classes && jar xf "../$j")
  done
  case "$a" in *support-compat*) rm -rf "$d/res" ;; esac
  if [ -d "$d/res" ]; then
    sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' "$d"/res/values*/*.xml 2>/dev/null || true
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F res.ap_ --extra-packages "${P#:}"
javac -nowarn -d classes $(find generated-sources/r -name R.java)
