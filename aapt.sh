#!/usr/bin/env bash
# Run by Maven (generate-sources) once maven-dependency-plugin has written target/aars.txt (the resolved
# AARs). Unzips every AAR's classes into target/classes, links the app's and all AARs' resources with
# Debian's aapt against Debian's framework-res.apk into target/resources.ap_ (for Robolectric) and writes
# R.java for the app and for every AAR's package into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/assets $T/generated-sources/r
mkdir -p $T/aar/ids/values $T/assets $T/classes $T/generated-sources/r
res=() pkgs=() i=0
for a in $(tr ':' '\n' < $T/aars.txt); do
  d=$T/aar/$((i++))-$(basename "$a" .aar)
  unzip -q "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && [ "$(stat -c%s "$j")" -gt 22 ] && unzip -qqo "$j" -d $T/classes  # 22 bytes: empty (sdp's)
  done
  rm -rf "$d"/res/*-v3[0-9]*  # API 30+ resources: Debian's framework-res.apk (API 29) lacks their attrs
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/

# aapt 1 knows neither aapt 2's <macro> (material 1.7+) nor <id name=".."/> (androidx 2023+), and rejects
# a format on a redeclared android: attr (constraintlayout 2) and <dimen>30%</dimen>: rewrite them as aapt 2 reads them.
# android:lStar (API 31) is not in framework-res.apk (API 29): the AARs declare it as an attr of their own.
sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\b|\2|g#p' $T/aar/*/res/values/values.xml > $T/res-fix.sed
cat >> $T/res-fix.sed <<'EOF'
/<macro /d
s#<id name="\([^"]*\)" */>#<item name="\1" type="id"/>#g
s#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g
s#<dimen name="\([^"]*\)">\([^<]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#g
s#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g
EOF
grep -rlE '<macro |<id |<attr format="[^"]*" name="android:|@macro/|%</dimen>|android:lStar' $T/aar/*/res | xargs -r sed -i -f $T/res-fix.sed
# aapt 1 fails on an @id/x whose @+id/x comes further down the same file: declare every id up front
{ echo '<resources>'; grep -rhoE '@\+id/\w+' src/main/res $T/aar/*/res | sort -u | sed 's#@+id/\(.*\)#<item name="\1" type="id"/>#'; echo '</resources>'; } > $T/aar/ids/values/ids.xml

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S $T/aar/ids \
  -A $T/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_

# Each AAR package's R: empty subclasses of the app's R classes (the JVM finds static fields in a superclass)
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
R=$T/generated-sources/r/${app//.//}/R.java
types=$(sed -n 's/^    public static final class \(\w*\) {/\1/p' "$R")
sed -i 's/^    public static final class/    public static class/' "$R"
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app"); do
  mkdir -p $T/generated-sources/r/${p//.//}
  { echo "package $p; public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > $T/generated-sources/r/${p//.//}/R.java
done
