#!/usr/bin/env bash
# Build step Maven can't do itself (run by exec-maven-plugin in generate-sources): explodes the AARs,
# puts their classes on the class path, compiles the resources with Debian's aapt (R sources for the app
# and every AAR package, plus the resource APK Robolectric reads) and makes the stand-in server's keystore.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r $t/assets
res=(); pkgs=()
for f in $t/aars/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  case "$n" in androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$out"
  case "$n" in androidx.test.*) continue ;; esac
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
# The stand-in server's certificate names every host the app calls; the same keystore is the app's trust store.
[ -f $t/stub.jks ] || keytool -genkeypair -storetype JKS -keystore $t/stub.jks -storepass changeit -keypass changeit \
  -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=dns:api.vendor.example,\
dns:api.flowboard.example,dns:api.adserver.example,dns:api.example,dns:dns.vendor.example,\
dns:img2.images.example,dns:img1.images.example,dns:localhost,ip:127.0.0.1"
