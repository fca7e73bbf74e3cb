#!/bin/sh
# Installs what the build needs from Debian (aapt 1, the API 29 framework-res.apk, unzip) when
# missing, then builds the app and runs its Robolectric tests.
set -e
if ! command -v aapt >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
fi
cd "$(dirname "$0")"
exec mvn -B test "$@"
