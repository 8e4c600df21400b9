// The editor map: draws the map from the Android bridge as SVG and answers the editor's mapApp calls.
(function () {
    'use strict';
    var C = window.MapCore, NS = 'http://www.w3.org/2000/svg';
    var svg = document.getElementById('map'), store = null, S = {}, labels = [];
    var k0 = 1, vs = [0, 0], view = {k: 1, tx: 0, ty: 0}, sel = null, mode = 0, relocate = null, firstSel = true;
    var flagUri = {}, colors = {}, imgs = {}, frame = 0;

    function el(tag, attrs, parent) {
        var e = document.createElementNS(NS, tag);
        for (var a in attrs) e.setAttribute(a, attrs[a]);
        if (parent) parent.appendChild(e);
        return e;
    }

    // Calls the bridge when it is there (a missing method is skipped).
    function call(name) {
        var A = window.Android;
        if (A && typeof A[name] === 'function') return A[name].apply(A, [].slice.call(arguments, 1));
    }

    var defs = el('defs', {}, svg), world = el('g', {}, svg), regionG = el('g', {}, world);
    var borderG = el('g', {fill: 'none'}, world), selPath = el('path', {fill: 'none'}, world);
    var labelG = el('g', {'pointer-events': 'none'}, svg);

    function r5(v) { return Math.round(v * 1e5) / 1e5; }

    // SVG path data of a Polygon/MultiPolygon in world units (x = lon, y = -lat).
    function pathD(g) {
        return C.polys(g).map(function (p) {
            return p.map(function (ring) {
                return 'M' + ring.map(function (c) { return r5(c[0]) + ',' + r5(-c[1]); }).join('L') + 'Z';
            }).join('');
        }).join('');
    }

    function color(c) {
        var key = String(c.properties.color);
        if (!(key in colors)) colors[key] = call('jsGetThemeColor', key) || key;
        return colors[key];
    }

    function flag(cid) {
        if (!(cid in flagUri)) flagUri[cid] = call('jsGetCountryFlagUri', cid) || '';
        return flagUri[cid];
    }

    function img(url) {
        if (!imgs[url]) { imgs[url] = new Image(); imgs[url].src = url; }
        return imgs[url];
    }

    function font(name) {
        name = name || '';
        return {family: '"' + (name.replace(/\s*(Regular|Bold|Italic|Medium|Light)\b/g, '') || 'sans-serif') + '", sans-serif',
            weight: /Bold/.test(name) ? 'bold' : 'normal', style: /Italic/.test(name) ? 'italic' : 'normal'};
    }

    function size() { return [svg.clientWidth || innerWidth, svg.clientHeight || innerHeight]; }
    function zoom() { return 1 + Math.log2(view.k / k0); }
    function center() {
        var s = size();
        return [(s[0] / 2 - view.tx) / view.k, -(s[1] / 2 - view.ty) / view.k];
    }

    function apply() {
        world.setAttribute('transform', 'translate(' + view.tx + ',' + view.ty + ') scale(' + view.k + ')');
        if (!frame) frame = requestAnimationFrame(function () { frame = 0; place(); });
    }

    function setView(lon, lat, z) {
        var s = size();
        view.k = k0 * Math.pow(2, Math.max(0.5, Math.min(20, z)) - 1);
        view.tx = s[0] / 2 - lon * view.k;
        view.ty = s[1] / 2 + lat * view.k;
        apply();
    }

    // Moves to the centre of box b, zoomed to fit it but no further than maxZ.
    function fly(b, maxZ) {
        var s = size(), kk = Math.min(s[0] * 0.8 / Math.max(b[2] - b[0], 1e-6), s[1] * 0.8 / Math.max(b[3] - b[1], 1e-6));
        var to = [(b[0] + b[2]) / 2, (b[1] + b[3]) / 2, Math.min(1 + Math.log2(kk / k0), maxZ || 20)];
        var from = center().concat(zoom()), t0 = performance.now();
        (function step() {
            var t = Math.min(1, (performance.now() - t0) / 300);
            setView(from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t, from[2] + (to[2] - from[2]) * t);
            if (t < 1) requestAnimationFrame(step);
        })();
    }

    function zoomAt(f, x, y) {
        var k = Math.max(k0 / 2, Math.min(k0 * 5e5, view.k * f));
        view.tx = x - (x - view.tx) * k / view.k;
        view.ty = y - (y - view.ty) * k / view.k;
        view.k = k;
        apply();
    }

    function mapBox() {
        var b = [Infinity, Infinity, -Infinity, -Infinity];
        store.r.forEach(function (f) {
            var fb = C.bbox(f.geometry);
            b = [Math.min(b[0], fb[0]), Math.min(b[1], fb[1]), Math.max(b[2], fb[2]), Math.max(b[3], fb[3])];
        });
        return b[0] < b[2] ? b : [-180, -90, 180, 90];
    }

    // One label: an optional flag icon centred on the point, the text below it by offset em.
    function label(text, pt, kind, icon) {
        var fs = 4 + 1.2 * (S[kind + '_label_size'] || 8), f = font(S[kind + '_label_font']);
        var iw = icon ? 100 * (S[kind + '_label_icon_size'] || 0) : 0, ih = S.country_balls ? iw : iw * 2 / 3;
        var g = el('g', {}, labelG), w = Math.max(iw, text.length * fs * 0.55), top = -ih / 2, y = fs * 0.35;
        if (iw > 0) {
            img(icon);
            el('image', {href: icon, x: -iw / 2, y: -ih / 2, width: iw, height: ih, preserveAspectRatio: 'none'}, g);
            y = (S[kind + '_label_offset'] || 1.5) * fs + fs * 0.35;
        } else top = -fs / 2;
        if (text) {
            var t = el('text', {y: y, 'text-anchor': 'middle', 'font-size': fs, 'font-family': f.family,
                'font-weight': f.weight, 'font-style': f.style, fill: S[kind + '_label_color'] || '#000',
                stroke: S[kind + '_label_halo_color'] || '#fff', 'stroke-width': 3, 'paint-order': 'stroke',
                'stroke-linejoin': 'round'}, g);
            t.textContent = text;
        }
        labels.push({g: g, x: pt[0], y: -pt[1], minZ: S[kind + '_label_min_zoom'] || 0, overlap: !!S[kind + '_label_overlap'],
            box: [-w / 2, top, w / 2, text ? y + fs * 0.3 : ih / 2], text: text, fs: fs, f: f, kind: kind,
            icon: iw > 0 && icon, iw: iw, ih: ih, ty: y});
    }

    // Positions the labels for the current view; without overlap a label that hits one placed
    // before it is hidden.
    function place() {
        var z = zoom(), s = size(), taken = [];
        labels.forEach(function (l) {
            var x = l.x * view.k + view.tx, y = l.y * view.k + view.ty;
            var b = [x + l.box[0], y + l.box[1], x + l.box[2], y + l.box[3]];
            var show = z >= l.minZ && b[2] > 0 && b[0] < s[0] && b[3] > 0 && b[1] < s[1] &&
                (l.overlap || !taken.some(function (t) { return b[0] < t[2] && b[2] > t[0] && b[1] < t[3] && b[3] > t[1]; }));
            if (show) taken.push(b);
            l.g.setAttribute('transform', 'translate(' + x + ',' + y + ')');
            l.g.style.display = show ? '' : 'none';
        });
    }

    function render() {
        [defs, regionG, borderG, labelG].forEach(function (g) { g.textContent = ''; });
        labels = [];
        svg.style.background = S.background_color || '#d8f2ff';
        var rw = S.region_border_width, cw = S.country_border_width;
        store.bg.forEach(function (b) {
            var c = store.country(b.id);
            if (!c) return;
            var bb = C.bbox(c.geometry), at = {x: bb[0], y: -bb[3], width: bb[2] - bb[0], height: bb[3] - bb[1]};
            var p = el('pattern', Object.assign({id: 'bg' + b.id, patternUnits: 'userSpaceOnUse'}, at), defs);
            el('image', {href: b.url, preserveAspectRatio: 'none', width: at.width, height: at.height}, p);
            img(b.url);
        });
        store.r.forEach(function (f) {
            var c = store.countryOf(f);
            el('path', {d: pathD(f.geometry), 'fill-rule': 'evenodd', 'data-r': f.id,
                fill: c ? (store.background(c.id) ? 'url(#bg' + c.id + ')' : color(c)) : '#ccc',
                stroke: S.region_border_color || '#888', 'stroke-width': rw == null ? 0.5 : rw,
                'vector-effect': 'non-scaling-stroke'}, regionG);
        });
        var cs = store.c.slice().sort(function (a, b) { return b.properties.area - a.properties.area; });
        cs.forEach(function (c) {
            el('path', {d: pathD(c.geometry), stroke: S.country_border_color || '#171717',
                'stroke-width': cw == null ? 0.8 : cw, 'vector-effect': 'non-scaling-stroke'}, borderG);
            var b = store.background(c.id), p = store.labelOf(c);
            if (p) label(!b || b.flags & 1 ? c.properties.name : '', p, 'country', (!b || b.flags & 2) && flag(c.properties.cid));
        });
        (store.water.features || []).forEach(function (w) {
            var p = w.geometry && (w.geometry.type === 'Point' ? w.geometry.coordinates : C.labelPoint(w.geometry));
            if (p && w.properties && w.properties.name) label(w.properties.name, p, 'water', null);
        });
        store.r.slice().sort(function (a, b) { return b.properties.area - a.properties.area; }).forEach(function (f) {
            var c = store.countryOf(f), p = C.labelPoint(f.geometry);
            if (p) label(f.properties.name || '', p, 'region', c && flag(c.properties.cid));
        });
        var sc = sel != null && store.country(sel);
        selPath.setAttribute('d', sc ? pathD(sc.geometry) : '');
        selPath.setAttribute('stroke', S.country_sel_border_color || 'red');
        selPath.setAttribute('stroke-width', S.country_sel_border_width || 1.2);
        selPath.setAttribute('vector-effect', 'non-scaling-stroke');
        place();
    }

    function select(id, tell) {
        sel = id;
        render();
        if (tell && store.country(id)) {
            call('jsOnCountrySelected', JSON.stringify(store.info(id)), firstSel);
            firstSel = false;
        }
    }

    // After an edit: redraw, refresh the selected country's panel and the undo/redo buttons.
    function edited(changed) {
        if (!changed) return false;
        if (sel != null && !store.country(sel)) sel = null;
        render();
        if (sel != null) call('jsOnCountrySelected', JSON.stringify(store.info(sel)), false);
        var st = store.stack();
        call('jsUndoRedoStack', st[0], st[1]);
        return true;
    }

    function tap(cx, cy) {
        var rc = svg.getBoundingClientRect(), pt = [(cx - rc.left - view.tx) / view.k, -(cy - rc.top - view.ty) / view.k];
        if (relocate != null) {
            var id = relocate;
            relocate = null;
            return edited(store.setLabel(id, pt));
        }
        var reg = null;
        for (var i = store.r.length - 1; i >= 0 && !reg; i--) if (C.inPolys(pt, C.polys(store.r[i].geometry))) reg = store.r[i];
        var c = reg && store.countryOf(reg);
        if (!c) return;
        if (mode === 1 && sel != null) edited(store.moveRegion(reg.id, sel));
        else if (mode === 2 && sel != null) edited(store.annexCountry(c.id, sel));
        else if (mode === 0 && c.id == sel) call('jsOnRegionSelected', reg.id, reg.properties.name || '', store.regionsOf(c.properties.cid).length);
        else if (mode === 0) select(c.id, true);
    }

    // Pan with one finger, pinch with two, wheel zoom; a press that hardly moves is a tap.
    var pts = new Map(), moved = 0, pinch = null;
    svg.addEventListener('pointerdown', function (e) {
        try { svg.setPointerCapture(e.pointerId); } catch (x) { /* pans without capture */ }
        pts.set(e.pointerId, [e.clientX, e.clientY]);
        if (pts.size === 1) moved = 0; else moved = 99;
        pinch = null;
    });
    svg.addEventListener('pointermove', function (e) {
        var old = pts.get(e.pointerId);
        if (!old) return;
        pts.set(e.pointerId, [e.clientX, e.clientY]);
        if (pts.size === 1) {
            moved += Math.abs(e.clientX - old[0]) + Math.abs(e.clientY - old[1]);
            view.tx += e.clientX - old[0];
            view.ty += e.clientY - old[1];
            apply();
        } else if (pts.size === 2) {
            var v = Array.from(pts.values()), d = Math.hypot(v[0][0] - v[1][0], v[0][1] - v[1][1]);
            var m = [(v[0][0] + v[1][0]) / 2, (v[0][1] + v[1][1]) / 2];
            if (pinch) {
                view.tx += m[0] - pinch.m[0];
                view.ty += m[1] - pinch.m[1];
                zoomAt(d / pinch.d, m[0], m[1]);
            }
            pinch = {d: d || 1, m: m};
        }
    });
    function up(e) {
        if (!pts.delete(e.pointerId)) return;
        pinch = null;
        if (e.type === 'pointerup' && !pts.size && moved < 8) tap(e.clientX, e.clientY);
    }
    svg.addEventListener('pointerup', up);
    svg.addEventListener('pointercancel', up);
    svg.addEventListener('wheel', function (e) {
        e.preventDefault();
        zoomAt(Math.exp(-e.deltaY * 0.002), e.clientX, e.clientY);
    }, {passive: false});
    // A new window size keeps the centre and zoom; a map laid out before the view had a size is fitted.
    addEventListener('resize', function () {
        if (!store) return;
        var c = [(vs[0] / 2 - view.tx) / view.k, -(vs[1] / 2 - view.ty) / view.k], z = zoom();
        if (vs[0] && vs[1]) { resized(); setView(c[0], c[1], z); } else fitMap();
    });

    function resized() {
        vs = size();
        k0 = Math.max(Math.min(vs[0] / 360, vs[1] / 180), 1e-3);
    }

    function fitMap() {
        resized();
        var b = mapBox(), kk = Math.min(vs[0] * 0.9 / Math.max(b[2] - b[0], 1e-6), vs[1] * 0.9 / Math.max(b[3] - b[1], 1e-6));
        setView((b[0] + b[2]) / 2, (b[1] + b[3]) / 2, Math.min(1 + Math.log2(kk / k0), 8));
    }

    // The map drawn on a canvas (for exportMap and the save preview), at most max pixels a side.
    function draw(max, withImages) {
        var b = mapBox(), m = Math.max(b[2] - b[0], b[3] - b[1]) * 0.03;
        b = [b[0] - m, b[1] - m, b[2] + m, b[3] + m];
        var bw = b[2] - b[0], bh = b[3] - b[1], W = max, H = Math.round(max * bh / bw);
        if (H > max) { H = max; W = Math.round(max * bw / bh); }
        var cv = document.createElement('canvas'), g = cv.getContext('2d'), s = W / bw, ls = W / 1024;
        cv.width = Math.max(W, 1);
        cv.height = Math.max(H, 1);
        g.fillStyle = S.background_color || '#d8f2ff';
        g.fillRect(0, 0, W, H);
        var tr = function () { g.setTransform(s, 0, 0, s, -b[0] * s, b[3] * s); };
        tr();
        store.r.forEach(function (f) {
            var c = store.countryOf(f), p = new Path2D(pathD(f.geometry)), bg = c && store.background(c.id);
            g.fillStyle = c ? color(c) : '#ccc';
            g.fill(p, 'evenodd');
            var im = bg && withImages && img(bg.url);
            if (im && im.complete && im.naturalWidth) {
                var cb = C.bbox(c.geometry);
                g.save();
                g.clip(p, 'evenodd');
                g.drawImage(im, cb[0], -cb[3], cb[2] - cb[0], cb[3] - cb[1]);
                g.restore();
            }
            g.strokeStyle = S.region_border_color || '#888';
            g.lineWidth = (S.region_border_width || 0.5) * ls / s;
            g.stroke(p);
        });
        store.c.forEach(function (c) {
            g.strokeStyle = S.country_border_color || '#171717';
            g.lineWidth = (S.country_border_width || 0.8) * ls / s;
            g.stroke(new Path2D(pathD(c.geometry)));
        });
        g.setTransform(1, 0, 0, 1, 0, 0);
        g.textAlign = 'center';
        g.lineJoin = 'round';
        labels.forEach(function (l) {
            if (l.kind !== 'country') return;
            var x = (l.x - b[0]) * s, y = (l.y + b[3]) * s, im = l.icon && withImages && img(l.icon);
            if (im && im.complete && im.naturalWidth) g.drawImage(im, x - l.iw * ls / 2, y - l.ih * ls / 2, l.iw * ls, l.ih * ls);
            if (!l.text) return;
            g.font = l.f.style + ' ' + l.f.weight + ' ' + l.fs * ls + 'px ' + l.f.family;
            g.lineWidth = 3 * ls;
            g.strokeStyle = S.country_label_halo_color || '#fff';
            g.fillStyle = S.country_label_color || '#000';
            g.strokeText(l.text, x, y + l.ty * ls);
            g.fillText(l.text, x, y + l.ty * ls);
        });
        return cv.toDataURL('image/png');
    }

    // A canvas with images from other files may be tainted; it is drawn again without them.
    function png(max) {
        try { return draw(max, true); } catch (e) { return draw(max, false); }
    }

    function km() { return S.area_unit !== false; }

    window.mapApp = {
        initialize: function () {
            S = JSON.parse(call('jsGetSettings') || '{}') || {};
            var parse = function (name) { try { return JSON.parse(call(name) || 'null'); } catch (e) { return null; } };
            store = new C.Store(parse('jsGetCountryGeo'), parse('jsGetRegionGeo'), parse('jsGetWaterGeo'), parse('jsGetCountryBackground'));
            store.autoRelocate = S.auto_relocate !== false;
            // A new map's features are completed once and written back: regions, then countries.
            if (store.complete()) {
                store.r.forEach(function (f, i, a) { call('jsSaveFeature', 'region', JSON.stringify(f), i, a.length); });
                store.c.forEach(function (f, i, a) { call('jsSaveFeature', 'country', JSON.stringify(f), i, a.length); });
            }
            resized();
            if (S.last_zoom > 0) setView(S.last_x, S.last_y, S.last_zoom); else fitMap();
            render();
            call('jsOnMapLoaded');
            call('jsUndoRedoStack', 0, 0);
            var last = S.last_selected_cid && store.byCid(S.last_selected_cid);
            if (last) select(last.id, true);
            return true;
        },
        userSelectCountry: function (cid) {
            var c = store.byCid(cid);
            if (!c) return false;
            select(c.id, true);
            fly(C.bbox(c.geometry), 6);
            return true;
        },
        relocateCountryLabel: function (id) { relocate = Number(id); return true; },
        flyToRegion: function (id, z) {
            var f = store.region(id);
            if (f) fly(C.bbox(f.geometry), z);
            return !!f;
        },
        flyToCountry: function (id, z) {
            var f = store.country(id);
            if (f) fly(C.bbox(f.geometry), z);
            return !!f;
        },
        getCountryRegions: function (id) { return store.countryRegions(id, km()); },
        getAllCountries: function () { return store.allCountries(km()); },
        editCountryBackground: function (id, url, flags) { return edited(store.setBackground(id, url, flags)); },
        editCountryColor: function (id, c) { return edited(store.setColor(id, c)); },
        reloadTheme: function () { colors = {}; render(); return true; },
        joinRegions: function (ids) { return edited(store.joinRegions(typeof ids === 'string' ? JSON.parse(ids) : ids)); },
        setMapMode: function (m) { mode = Number(m) || 0; relocate = null; return true; },
        undo: function () { return edited(store.undo()); },
        redo: function () { return edited(store.redo()); },
        breakRegionFromCountry: function (id, cid, name) { return edited(store.breakOff(id, cid, name)); },
        countryCodeExists: function (cid) { return store.codeExists(cid); },
        editCountryName: function (id, cid, name) { return edited(store.renameCountry(id, cid, name)); },
        editRegionName: function (id, name) { return edited(store.renameRegion(id, name)); },
        getRegion: function (id) {
            var f = store.region(id);
            return f ? JSON.parse(JSON.stringify(f)) : null;
        },
        splitRegion: function (json) { return edited(store.splitRegion(typeof json === 'string' ? JSON.parse(json) : json)); },
        reloadFlagIcon: function (cid) { delete flagUri[cid]; render(); return true; },
        reloadSettings: function (json, flagModeChanged) {
            S = typeof json === 'string' ? JSON.parse(json) : json;
            store.autoRelocate = S.auto_relocate !== false;
            colors = {};
            render();
            // The editor records the new flag mode right after this call, so the icons are asked
            // for again a moment later.
            if (flagModeChanged) setTimeout(function () { flagUri = {}; render(); }, 100);
            return true;
        },
        exportMap: function () { return png(2048); },
        getMapSaveData: function () {
            var d = store.saveData(), c = center(), sc = sel != null && store.country(sel);
            d.preview = png(512);
            d.selectedCid = sc ? sc.properties.cid : '';
            d.lastX = c[0];
            d.lastY = c[1];
            d.lastZoom = zoom();
            return d;
        }
    };
})();
