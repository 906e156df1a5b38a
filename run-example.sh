#!/usr/bin/env bash
# Serves stubs/feeds on this machine's port 8093, then runs the app's example against it:
#   ./run-example.sh [Rss93489|Rss93495|...]
set -e
cd "$(dirname "$0")"
python3 -m http.server 8093 --bind 127.0.0.1 --directory stubs/feeds > /dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q test -Pexample -Dscreen="${1:-Rss93489}"
