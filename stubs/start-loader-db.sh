#!/usr/bin/env bash
# Stand-in for the tax authority's loader database: installs PostgreSQL 15 from Debian when it is
# absent, starts a throwaway server on localhost as user postgres and loads d100_loader.sql into
# it. The port is D100_PG_PORT (default 55432), the data folder D100_PG_DIR. It can run again
# without harm: a running server is kept and the schema is loaded anew.
set -euo pipefail
PORT=${D100_PG_PORT:-55432}
DIR=${D100_PG_DIR:-/tmp/d100-loader-pg}
BIN=/usr/lib/postgresql/15/bin
cd "$(dirname "$0")"

if [ ! -x "$BIN/pg_ctl" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql-15 >/dev/null
fi

mkdir -p "$DIR"
chown postgres "$DIR"
if [ ! -f "$DIR/PG_VERSION" ]; then
  runuser -u postgres -- "$BIN/initdb" -D "$DIR" -U postgres -A trust >/dev/null
fi
if ! runuser -u postgres -- "$BIN/pg_ctl" -D "$DIR" status >/dev/null; then
  runuser -u postgres -- "$BIN/pg_ctl" -D "$DIR" -l "$DIR/server.log" -w \
    -o "-p $PORT -c listen_addresses=localhost -k /tmp" start >/dev/null
fi

psql -h localhost -p "$PORT" -U postgres -q -v ON_ERROR_STOP=1 -f d100_loader.sql
