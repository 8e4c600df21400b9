// Map data operations shared by the editor page, rs.html and the node tests. No DOM use here.
// Coordinates are GeoJSON [lon, lat]; geometry is plain planar work on them (equirectangular).
(function (root) {
    'use strict';
    var R = 6378137, SQ_MI = 0.386102, MAX_UNDO = 50;

    // Polygon list (array of polygon coordinate arrays) of a Polygon or MultiPolygon.
    function polys(g) {
        if (!g) return [];
        if (g.type === 'Polygon') return [g.coordinates];
        if (g.type === 'MultiPolygon') return g.coordinates;
        return [];
    }

    function geom(ps) {
        return ps.length === 1 ? {type: 'Polygon', coordinates: ps[0]} : {type: 'MultiPolygon', coordinates: ps};
    }

    // Area of a ring on the sphere in km² (always positive).
    function ringArea(ring) {
        var s = 0, n = ring.length, rad = Math.PI / 180;
        if (n < 4) return 0;
        for (var i = 0; i < n - 1; i++) {
            var p1 = ring[i], p2 = ring[(i + 1) % (n - 1)], p3 = ring[(i + 2) % (n - 1)];
            s += (p3[0] - p1[0]) * rad * Math.sin(p2[1] * rad);
        }
        return Math.abs(s * R * R / 2) / 1e6;
    }

    // Area of a Polygon or MultiPolygon in km²: outer rings less their holes.
    function area(g) {
        var a = 0;
        polys(g).forEach(function (p) {
            p.forEach(function (ring, i) { a += i ? -ringArea(ring) : ringArea(ring); });
        });
        return a;
    }

    // Signed planar area (positive = counter-clockwise with latitude up).
    function planar(ring) {
        var s = 0;
        for (var i = 0; i < ring.length - 1; i++) s += ring[i][0] * ring[i + 1][1] - ring[i + 1][0] * ring[i][1];
        return s / 2;
    }

    function inRing(pt, ring) {
        var x = pt[0], y = pt[1], c = false;
        for (var i = 0, j = ring.length - 1; i < ring.length; j = i++) {
            var a = ring[i], b = ring[j];
            if ((a[1] > y) !== (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) c = !c;
        }
        return c;
    }

    function inPolys(pt, ps) {
        return ps.some(function (p) {
            return inRing(pt, p[0]) && !p.slice(1).some(function (h) { return inRing(pt, h); });
        });
    }

    function bbox(g) {
        var b = [Infinity, Infinity, -Infinity, -Infinity];
        polys(g).forEach(function (p) {
            p[0].forEach(function (c) {
                if (c[0] < b[0]) b[0] = c[0];
                if (c[1] < b[1]) b[1] = c[1];
                if (c[0] > b[2]) b[2] = c[0];
                if (c[1] > b[3]) b[3] = c[1];
            });
        });
        return b;
    }

    // A point for the label: the centroid of the largest polygon, or, when that falls outside it,
    // the middle of the widest inside stretch of the horizontal line through the polygon's middle.
    function labelPoint(g) {
        var best = null, ba = -1;
        polys(g).forEach(function (p) {
            var a = Math.abs(planar(p[0]));
            if (a > ba) { ba = a; best = p; }
        });
        if (!best) return null;
        var ring = best[0], cx = 0, cy = 0, s = 0;
        for (var i = 0; i < ring.length - 1; i++) {
            var f = ring[i][0] * ring[i + 1][1] - ring[i + 1][0] * ring[i][1];
            cx += (ring[i][0] + ring[i + 1][0]) * f;
            cy += (ring[i][1] + ring[i + 1][1]) * f;
            s += f;
        }
        if (s && inPolys([cx / (3 * s), cy / (3 * s)], [best])) return [cx / (3 * s), cy / (3 * s)];
        var b = bbox({type: 'Polygon', coordinates: best}), y = (b[1] + b[3]) / 2, xs = [];
        best.forEach(function (r) {
            for (var k = 0; k < r.length - 1; k++) {
                var a = r[k], c = r[k + 1];
                if ((a[1] > y) !== (c[1] > y)) xs.push(a[0] + (y - a[1]) * (c[0] - a[0]) / (c[1] - a[1]));
            }
        });
        xs.sort(function (p, q) { return p - q; });
        var mx = ring[0][0], w = -1;
        for (var m = 0; m + 1 < xs.length; m += 2) {
            if (xs[m + 1] - xs[m] > w) { w = xs[m + 1] - xs[m]; mx = (xs[m] + xs[m + 1]) / 2; }
        }
        return [mx, y];
    }

    function key(c) { return c[0].toFixed(7) + ',' + c[1].toFixed(7); }

    // Puts each point of pts that lies inside an edge of the ring onto that edge, in order along it.
    function addPoints(ring, pts) {
        var out = [ring[0]];
        for (var i = 0; i + 1 < ring.length; i++) {
            var a = ring[i], b = ring[i + 1], dx = b[0] - a[0], dy = b[1] - a[1], l2 = dx * dx + dy * dy;
            pts.map(function (c) { return {c: c, t: ((c[0] - a[0]) * dx + (c[1] - a[1]) * dy) / l2}; })
                .filter(function (o) {
                    return o.t > 1e-9 && o.t < 1 - 1e-9 && Math.abs(dx * (o.c[1] - a[1]) - dy * (o.c[0] - a[0])) <= 1e-9 * l2;
                })
                .sort(function (u, v) { return u.t - v.t; })
                .forEach(function (o) { out.push(o.c); });
            out.push(b);
        }
        return out;
    }

    function orient(ring, ccw) {
        return (planar(ring) > 0) === ccw ? ring : ring.slice().reverse();
    }

    // Merges polygons that share borders: edges met in both directions cancel, the rest are chained
    // into rings. Polygons that only overlap or do not share exact vertices are kept as they are.
    function dissolve(ps) {
        var edges = new Map();
        var ok = true;
        ps.forEach(function (p) {
            p.forEach(function (ring, ri) {
                var r = orient(ring, ri === 0);
                for (var i = 0; i < r.length - 1; i++) {
                    var a = key(r[i]), b = key(r[i + 1]);
                    if (a === b) continue;
                    if (edges.has(b + '|' + a)) edges.delete(b + '|' + a);
                    else if (edges.has(a + '|' + b)) ok = false;
                    else edges.set(a + '|' + b, [a, b, r[i]]);
                }
            });
        });
        if (!ok) return ps;
        var out = new Map();
        edges.forEach(function (e) {
            if (!out.has(e[0])) out.set(e[0], []);
            out.get(e[0]).push(e);
        });
        var rings = [];
        for (var first of edges.values()) {
            if (first.used) continue;
            var ring = [], e = first, last = null;
            while (e && !e.used) {
                e.used = true;
                ring.push(e[2]);
                last = e;
                e = last[1] === first[0] ? null : (out.get(last[1]) || []).find(function (x) { return !x.used; });
            }
            if (ring.length < 3 || last[1] !== first[0]) return ps;
            ring.push(ring[0]);
            rings.push(ring);
        }
        var outer = rings.filter(function (r) { return planar(r) > 0; }).map(function (r) { return [r]; });
        rings.forEach(function (h) {
            if (planar(h) > 0) return;
            var home = null;
            outer.forEach(function (p) {
                if (inRing(h[0], p[0]) && (!home || Math.abs(planar(p[0])) < Math.abs(planar(home[0])))) home = p;
            });
            if (home) home.push(h); else ok = false;
        });
        return ok && outer.length ? outer : ps;
    }

    // Cuts one ring by the line a-b. Only the inside stretches of the line that the drawn segment
    // covers cut. Returns null when nothing is cut, else pieces [{ring, left}].
    function splitRing(ring, a, b) {
        var dx = b[0] - a[0], dy = b[1] - a[1], l2 = dx * dx + dy * dy;
        if (!l2) return null;
        var side = function (p) { return dx * (p[1] - a[1]) - dy * (p[0] - a[0]); };
        var nodes = [], xs = [], n = ring.length - 1;
        for (var i = 0; i < n; i++) {
            var p = ring[i], q = ring[i + 1], sp = side(p), sq = side(q);
            nodes.push({p: p, left: sp >= 0});
            if ((sp >= 0) !== (sq >= 0)) {
                var t = sp / (sp - sq), x = [p[0] + t * (q[0] - p[0]), p[1] + t * (q[1] - p[1])];
                var node = {p: x, x: true, t: ((x[0] - a[0]) * dx + (x[1] - a[1]) * dy) / l2};
                nodes.push(node);
                xs.push(node);
            }
        }
        xs.sort(function (u, v) { return u.t - v.t; });
        var cut = false, eps = 1e-9;
        for (var k = 0; k + 1 < xs.length; k += 2) {
            if (xs[k].t >= -eps && xs[k + 1].t <= 1 + eps) {
                xs[k].mate = xs[k + 1];
                xs[k + 1].mate = xs[k];
                cut = true;
            }
        }
        if (!cut) return null;
        nodes.forEach(function (nd, j) { nd.i = j; });
        var pieces = [], seen = new Set(), N = nodes.length;
        nodes.forEach(function (start) {
            if (start.x || seen.has(start.i)) return;
            var out = [], cur = start.i, guard = 0;
            do {
                var nd = nodes[cur];
                if (!nd.x) seen.add(cur);
                out.push(nd.p);
                if (nd.mate) { out.push(nd.mate.p); cur = nd.mate.i; }
                cur = (cur + 1) % N;
            } while (cur !== start.i && ++guard < 4 * N);
            out.push(out[0]);
            if (Math.abs(planar(out)) > 1e-12) pieces.push({ring: out, left: start.left});
        });
        return pieces;
    }

    // Splits a Polygon/MultiPolygon feature by the segment a-b. Returns a FeatureCollection of the
    // parts on each side of the line (one feature, the region as it was, when the line cuts nothing).
    function splitFeature(f, a, b) {
        var sides = [[], []], cut = false, dx = b[0] - a[0], dy = b[1] - a[1];
        polys(f.geometry).forEach(function (p) {
            var pieces = splitRing(p[0], a, b);
            if (!pieces) {
                var m = p[0].reduce(function (s, c) { return [s[0] + c[0], s[1] + c[1]]; }, [0, 0]);
                var left = dx * (m[1] / p[0].length - a[1]) - dy * (m[0] / p[0].length - a[0]) >= 0;
                sides[left ? 0 : 1].push(p);
                return;
            }
            cut = true;
            var made = pieces.map(function (pc) { return {poly: [pc.ring], left: pc.left}; });
            p.slice(1).forEach(function (h) {
                var home = made.find(function (m2) { return inRing(h[0], m2.poly[0]); });
                if (home) home.poly.push(h);
            });
            made.forEach(function (m2) { sides[m2.left ? 0 : 1].push(m2.poly); });
        });
        var part = function (ps) {
            return {type: 'Feature', id: f.id, properties: Object.assign({}, f.properties), geometry: geom(ps)};
        };
        var feats = cut ? sides.filter(function (s) { return s.length; }).map(part) : [part(polys(f.geometry))];
        return {type: 'FeatureCollection', features: feats};
    }

    function fc(x) {
        return x && x.features ? x : {type: 'FeatureCollection', features: []};
    }

    // The editable map: countries, regions (linked by properties.cid), water and backgrounds.
    function Store(country, region, water, background) {
        this.c = fc(country).features;
        this.r = fc(region).features;
        this.water = fc(water);
        this.bg = Array.isArray(background) ? background : [];
        this.autoRelocate = true;
        this.undos = [];
        this.redos = [];
    }

    Store.prototype = {
        country: function (id) { return this.c.find(function (f) { return f.id == id; }) || null; },
        region: function (id) { return this.r.find(function (f) { return f.id == id; }) || null; },
        byCid: function (cid) { return this.c.find(function (f) { return f.properties.cid === cid; }) || null; },
        regionsOf: function (cid) { return this.r.filter(function (f) { return f.properties.cid === cid; }); },
        countryOf: function (reg) { return this.byCid(reg.properties.cid); },
        nextId: function (list) { return list.reduce(function (m, f) { return Math.max(m, +f.id + 1); }, 0); },

        // Fills in what a new map's features lack (colour, areas). True when anything changed.
        complete: function () {
            var changed = false, self = this;
            this.r.forEach(function (f) {
                f.properties = f.properties || {};
                if (typeof f.properties.area !== 'number') { f.properties.area = Math.round(area(f.geometry)); changed = true; }
                if (f.properties.name == null) { f.properties.name = ''; changed = true; }
            });
            this.c.forEach(function (f) {
                var p = f.properties;
                if (p.color == null) { p.color = String(f.id % 9); changed = true; }
                if (typeof p.area !== 'number') {
                    var rs = self.regionsOf(p.cid);
                    p.area = rs.length ? self.sum(rs) : Math.round(area(f.geometry));
                    changed = true;
                }
            });
            return changed;
        },

        sum: function (rs) { return rs.reduce(function (s, f) { return s + f.properties.area; }, 0); },

        // Brings the named countries up to date after their regions changed; empty ones go.
        touch: function (cids) {
            var self = this;
            cids.forEach(function (cid) {
                var c = self.byCid(cid), rs = self.regionsOf(cid);
                if (!c) return;
                if (!rs.length) {
                    self.c.splice(self.c.indexOf(c), 1);
                    self.bg = self.bg.filter(function (b) { return b.id != c.id; });
                    return;
                }
                c.geometry = geom(dissolve([].concat.apply([], rs.map(function (f) { return polys(f.geometry); }))));
                c.properties.area = self.sum(rs);
                if (self.autoRelocate) delete c.properties.label;
            });
        },

        snap: function () { return JSON.stringify([this.c, this.r, this.bg]); },
        load: function (s) { var v = JSON.parse(s); this.c = v[0]; this.r = v[1]; this.bg = v[2]; },

        // Runs one undoable edit; an edit that returns false or changes nothing is not recorded.
        edit: function (fn) {
            var before = this.snap();
            if (fn.call(this) === false || this.snap() === before) { this.load(before); return false; }
            this.undos.push(before);
            if (this.undos.length > MAX_UNDO) this.undos.shift();
            this.redos = [];
            return true;
        },
        undo: function () {
            if (!this.undos.length) return false;
            this.redos.push(this.snap());
            this.load(this.undos.pop());
            return true;
        },
        redo: function () {
            if (!this.redos.length) return false;
            this.undos.push(this.snap());
            this.load(this.redos.pop());
            return true;
        },
        stack: function () { return [this.undos.length, this.redos.length]; },

        joinRegions: function (ids) {
            return this.edit(function () {
                var self = this, rs = ids.map(function (id) { return self.region(id); }).filter(Boolean);
                if (rs.length < 2) return false;
                var keep = rs[0], cids = rs.map(function (f) { return f.properties.cid; });
                keep.geometry = {type: 'MultiPolygon', coordinates: [].concat.apply([], rs.map(function (f) { return polys(f.geometry); }))};
                keep.properties.area = this.sum(rs);
                this.r = this.r.filter(function (f) { return f === keep || rs.indexOf(f) < 0; });
                this.touch(cids);
            });
        },

        // parts: the FeatureCollection from rs.html; the first part keeps the region's id.
        splitRegion: function (parts) {
            return this.edit(function () {
                var feats = parts.features || [], orig = feats.length > 1 && this.region(feats[0].id);
                if (!orig) return false;
                var next = this.nextId(this.r), at = this.r.indexOf(orig), self = this;
                var made = feats.map(function (f, i) {
                    var props = Object.assign({}, orig.properties, {area: Math.round(area(f.geometry))});
                    return {type: 'Feature', id: i ? next++ : orig.id, properties: props, geometry: f.geometry};
                });
                // The cut's new corners go onto the other regions' edges too, so that shared borders still match.
                var old = new Set(), fresh = new Map(), rings = function (f) { return [].concat.apply([], polys(f.geometry)); };
                rings(orig).forEach(function (r) { r.forEach(function (c) { old.add(key(c)); }); });
                made.forEach(function (f) {
                    rings(f).forEach(function (r) { r.forEach(function (c) { if (!old.has(key(c))) fresh.set(key(c), c); }); });
                });
                var pts = Array.from(fresh.values());
                this.r.forEach(function (f) {
                    if (f !== orig) polys(f.geometry).forEach(function (p) { p.forEach(function (r, i) { p[i] = addPoints(r, pts); }); });
                });
                this.r.splice.apply(this.r, [at, 1].concat(made));
                self.touch([orig.properties.cid]);
            });
        },

        // Makes region id a new country (cid, name); a country's only region is refused.
        breakOff: function (id, cid, name) {
            return this.edit(function () {
                var reg = this.region(id), from = reg && this.countryOf(reg);
                if (!reg || !cid || this.byCid(cid) || (from && this.regionsOf(from.properties.cid).length < 2)) return false;
                var nid = this.nextId(this.c), color = String(nid % 9);
                if (from && color === from.properties.color) color = String((nid + 1) % 9);
                this.c.push({type: 'Feature', id: nid, properties: {cid: cid, name: name, color: color, area: 0},
                    geometry: reg.geometry});
                reg.properties.cid = cid;
                this.touch([cid].concat(from ? [from.properties.cid] : []));
            });
        },

        // Moves a region to another country (pen mode 1).
        moveRegion: function (id, toId) {
            return this.edit(function () {
                var reg = this.region(id), to = this.country(toId);
                if (!reg || !to || reg.properties.cid === to.properties.cid) return false;
                var old = reg.properties.cid;
                reg.properties.cid = to.properties.cid;
                this.touch([old, to.properties.cid]);
            });
        },

        // Gives every region of one country to another (pen mode 2).
        annexCountry: function (fromId, toId) {
            return this.edit(function () {
                var from = this.country(fromId), to = this.country(toId);
                if (!from || !to || from === to) return false;
                this.regionsOf(from.properties.cid).forEach(function (f) { f.properties.cid = to.properties.cid; });
                this.touch([from.properties.cid, to.properties.cid]);
            });
        },

        renameCountry: function (id, cid, name) {
            return this.edit(function () {
                var c = this.country(id);
                if (!c || !cid || (cid !== c.properties.cid && this.byCid(cid))) return false;
                this.regionsOf(c.properties.cid).forEach(function (f) { f.properties.cid = cid; });
                this.bg.forEach(function (b) { if (b.id == id) b.cid = cid; });
                c.properties.cid = cid;
                c.properties.name = name;
            });
        },

        renameRegion: function (id, name) {
            return this.edit(function () {
                var reg = this.region(id);
                if (!reg) return false;
                reg.properties.name = name;
            });
        },

        setColor: function (id, color) {
            return this.edit(function () {
                var c = this.country(id);
                if (!c || color == null) return false;
                c.properties.color = String(color);
            });
        },

        // url missing: the background is removed. flags: 0x1 keep the label, 0x2 keep the flag.
        setBackground: function (id, url, flags) {
            return this.edit(function () {
                var c = this.country(id);
                if (!c) return false;
                this.bg = this.bg.filter(function (b) { return b.id != id; });
                if (url) this.bg.push({id: c.id, cid: c.properties.cid, url: url, flags: flags == null ? 3 : flags});
            });
        },

        background: function (id) { return this.bg.find(function (b) { return b.id == id; }) || null; },

        setLabel: function (id, pt) {
            return this.edit(function () {
                var c = this.country(id);
                if (!c) return false;
                c.properties.label = pt;
            });
        },

        labelOf: function (c) { return c.properties.label || labelPoint(c.geometry); },
        codeExists: function (cid) { return this.c.some(function (f) { return f.properties.cid === cid; }); },

        // Areas of lists come in the unit area_unit picks (true km², false sq mi).
        countryRegions: function (id, km) {
            var c = this.country(id);
            if (!c) return [];
            return this.regionsOf(c.properties.cid).map(function (f) {
                return {id: f.id, name: f.properties.name, area: Math.round(km ? f.properties.area : f.properties.area * SQ_MI)};
            }).sort(function (a, b) { return b.area - a.area; });
        },

        allCountries: function (km) {
            return this.c.map(function (f) {
                var p = f.properties;
                return {name: p.name, cid: p.cid, area: Math.round(km ? p.area : p.area * SQ_MI)};
            }).sort(function (a, b) { return a.name < b.name ? -1 : a.name > b.name ? 1 : 0; });
        },

        // What jsOnCountrySelected sends; area in km².
        info: function (id) {
            var c = this.country(id), p = c && c.properties;
            return c && {id: c.id, cid: p.cid, name: p.name, area: Math.round(p.area), color: String(p.color),
                regionCount: this.regionsOf(p.cid).length};
        },

        // The files' part of getMapSaveData.
        saveData: function () {
            return {
                country: {type: 'FeatureCollection', features: this.c},
                region: {type: 'FeatureCollection', features: this.r},
                water: this.water,
                background: this.bg,
                countryCount: this.c.length,
                regionCount: this.r.length
            };
        }
    };

    var api = {polys: polys, geom: geom, area: area, ringArea: ringArea, bbox: bbox, inPolys: inPolys,
        labelPoint: labelPoint, dissolve: dissolve, splitFeature: splitFeature, Store: Store, SQ_MI: SQ_MI};
    if (typeof module !== 'undefined') module.exports = api;
    else root.MapCore = api;
})(this);
